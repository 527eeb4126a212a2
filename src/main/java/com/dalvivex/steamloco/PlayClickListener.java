/*
 * Play button handler. It starts the shared player, swaps the icons, and calls updateProgress,
 * which restarts the once-a-second TimerUpdater loop.
 */
package com.dalvivex.steamloco;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final AudioPlayerFragment audioFragment;

	PlayClickListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			AudioPlayerFragment.mediaPlayer.start();
			audioFragment.playButton.setVisibility(View.GONE);
			audioFragment.pauseButton.setVisibility(View.VISIBLE);
			audioFragment.updateProgress();

		} catch (Exception e) {
			// Ignore
		}
	}
}
