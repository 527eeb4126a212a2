package com.dalvivex.steamloco;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Bound to the looper of the thread that constructs it. It closes the loading dialog, ends the
 * tuning loop and starts the stream.
 */
class PrepareHandler extends Handler {
	final AudioPlayerFragment audioFragment;

	PrepareHandler(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			audioFragment.progressDialog.dismiss();
			if (audioFragment.tuningPlayer != null) {
				audioFragment.tuningPlayer.stop();
				audioFragment.tuningPlayer.release();
				audioFragment.tuningPlayer = null;
			}
			// Start the stream only while the player view is still on screen; otherwise call
			// finish() on getActivity().
			if (audioFragment.cancelButton.isShown()) {

				AudioPlayerFragment.mediaPlayer.start();
				audioFragment.pauseButton.setVisibility(View.VISIBLE);
				audioFragment.playButton.setVisibility(View.GONE);
				audioFragment.updateProgress();
			} else {
				// Player view no longer shown: finish the activity
				audioFragment.getActivity().finish();
			}
		} catch (Exception e) {
			// Ignore
		}
	}
}
