/*
 * Opens the delete confirmation for the options dialog's file: the prompt names that file, the
 * delete dialog is shown and the options dialog is closed.
 */
package com.dalvivex.steamloco;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	DeleteClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String s = this.owner.currentPath;
		s = s.replace(AppConstants.appFolder, "");
		this.owner.deleteText.setText( this.owner.activity
				.getString(R.string.delete) + ": " + SteamUtil.fileBaseName(s) + " ?");
		this.owner.deleteDialog.show();
		this.owner.optionsDialog.dismiss();
	}
		}
