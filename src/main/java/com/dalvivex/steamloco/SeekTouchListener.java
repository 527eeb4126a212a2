/*
 * Touch listener for the player's seek bar that seeks on every touch event. Returning false lets
 * the SeekBar still process the touch and move its thumb.
 */
package com.dalvivex.steamloco;

import android.view.MotionEvent;
import android.view.View;

class SeekTouchListener implements View.OnTouchListener {
	final AudioPlayerFragment audioFragment;

	SeekTouchListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AudioPlayerFragment.seekFromTouch(audioFragment, v);
		return false;
	}
}
