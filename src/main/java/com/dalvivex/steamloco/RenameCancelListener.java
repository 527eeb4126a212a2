/*
 * Closes the rename dialog without renaming; the options dialog was already dismissed when it
 * opened.
 */
package com.dalvivex.steamloco;

import android.view.View;

class RenameCancelListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	RenameCancelListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.renameDialog.dismiss();
	}
}
