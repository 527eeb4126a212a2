/*
 * Close button for the audio player. It first restores sensor orientation, then replaces the
 * detail pane with a BlankFragment in two-pane layouts or finishes the activity otherwise.
 */
package com.dalvivex.steamloco;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AudioPlayerFragment audioFragment;

	CloseClickListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onClick(View v) {
		// Two-pane layouts swap in an empty BlankFragment instead of finishing the activity.
		try {
			audioFragment.getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if (audioFragment.getActivity().getResources()
					.getBoolean(R.bool.has_two_panes)) {
				Bundle bundle = new Bundle();
				BlankFragment pane = BlankFragment.newInstance(bundle);
				// The transaction goes through the fragment manager of AppConstants.folder, not
				// through the audio fragment.
				android.support.v4.app.FragmentTransaction ft = AppConstants.folder
						.getFragmentManager().beginTransaction();
				ft.replace(R.id.note, pane);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
				// A loading dialog that is still showing means preparation has not finished. In
				// that case the tuning sound is stopped and the prepare thread is interrupted
				// through the static instance, so PrepareThread releases what it made.
				if (audioFragment.progressDialog.isShowing()) {
					AudioPlayerFragment.instance.tuningPlayer.stop();
					AudioPlayerFragment.instance.tuningPlayer = null;
					AudioPlayerFragment.instance.prepareThread.interrupt();
				}
			} else {
				audioFragment.getActivity().finish();
			}
		} catch (Exception e) {
			// Ignore
		}
	}
}
