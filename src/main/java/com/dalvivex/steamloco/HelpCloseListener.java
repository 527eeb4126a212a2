/*
 * Click listener for the help dialog's cancel icon; it dismisses the HelpFragment it was given.
 */
package com.dalvivex.steamloco;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	final HelpFragment helpFragment;

	HelpCloseListener(HelpFragment helpFragment) {
		this.helpFragment = helpFragment;
	}

	@Override
	public void onClick(View v) {
		helpFragment.dismiss();
	}
}
