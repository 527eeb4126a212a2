/*
 * Pause button handler. It pauses the shared static player and swaps the pause icon for the play
 * icon, and any exception, such as one from a null player, is swallowed.
 */
package com.dalvivex.steamloco;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final AudioPlayerFragment audioFragment;

	PauseClickListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			AudioPlayerFragment.mediaPlayer.pause();
			audioFragment.pauseButton.setVisibility(View.GONE);
			audioFragment.playButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Ignore
		}
	}
}
