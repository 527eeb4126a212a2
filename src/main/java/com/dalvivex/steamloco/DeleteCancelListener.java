/*
 * Closes the delete confirmation dialog and leaves the file at currentPath in place.
 */
package com.dalvivex.steamloco;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	DeleteCancelListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.deleteDialog.dismiss();
	}
}
