/*
 * On confirm, deletes the file at the adapter's currentPath and finishes the activity; the delete
 * dialog is dismissed even if that throws.
 */
package com.dalvivex.steamloco;

import android.view.View;

import java.io.File;

class ConfirmDeleteListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	ConfirmDeleteListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		try {
			File originalFile = new File(this.owner.currentPath);
			originalFile.delete();
			this.owner.activity.finish();

		} catch (Exception e) {
			
		}
		this.owner.deleteDialog.dismiss();
	}
}
