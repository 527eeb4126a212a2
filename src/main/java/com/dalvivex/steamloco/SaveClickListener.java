/*
 * Save button handler. It writes the bitmap through saveBitmap, which swallows its own errors, and
 * then dismisses the dialog either way.
 */
package com.dalvivex.steamloco;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SaveAsFragment saveFragment;

	SaveClickListener(SaveAsFragment saveFragment) {
		this.saveFragment=saveFragment;
	}
	
	@Override
	public void onClick(View v) {
		// The file is written before dismiss() runs.
		saveFragment.saveBitmap();
		saveFragment.dismiss();
	}
}
