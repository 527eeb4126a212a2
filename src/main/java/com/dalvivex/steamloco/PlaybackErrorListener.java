/*
 * Error listener for the shared player; it releases the player and finishes the activity.
 * Returning false tells MediaPlayer the error was not handled, so the completion listener is also
 * called.
 */
package com.dalvivex.steamloco;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayerFragment audioFragment;

	PlaybackErrorListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Handle error
		AudioPlayerFragment.mediaPlayer.release();
		audioFragment.getActivity().finish();
		return false;
	}
}
