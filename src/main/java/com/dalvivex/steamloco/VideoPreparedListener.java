/*
 * Called when the video is ready: closes the owner's buffering dialog, starts the static
 * VideoFragment video view and shows the playback controls for 5000 milliseconds.
 */
package com.dalvivex.steamloco;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  final VideoFragment owner;

  VideoPreparedListener(VideoFragment videoFragment)
  {
    owner = videoFragment;
  }

  @Override
  public void onPrepared(MediaPlayer mp)
  {
    owner.progressDialog.dismiss();
    VideoFragment.videoView.start();
    owner.mediaController.show(5000);
  }
}
