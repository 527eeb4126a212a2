/*
 * Opens the rename dialog for currentPath with a cleared input. The title uses the path without
 * its folder prefix and ".png", e.g. ".../com.dalvivex.steamloco/pic.png" gives "pic".
 */
package com.dalvivex.steamloco;

import android.view.View;

class RenameClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	RenameClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String s = this.owner.currentPath;
		s = s.replace(AppConstants.appFolder + "/", "");
		s = s.replace(".png", "");
		this.owner.renameInput.setText("");
		this.owner.renameTitle.setText(this.owner.activity.getString(R.string.rename) + " "  + s );
		this.owner.renameDialog.show();
		this.owner.optionsDialog.dismiss();

	}
}
