package com.dalvivex.steamloco;

import android.view.View;

import java.io.File;

// rename save
class RenameSaveListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	RenameSaveListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The target is appFolder + "/" + input + ".png". If that name already exists, a toast is
		// shown and the dialog stays open, as it does when the rename fails. Otherwise the activity
		// finishes.
		String newName = this.owner.renameInput.getText().toString();
		try {
			File originalFile = new File(this.owner.currentPath);
			File newFile = new File(AppConstants.appFolder + "/"
					+ newName + ".png");
			if (!newFile.exists()) {
				if (originalFile.renameTo(newFile)) {
					newFile.createNewFile();
					this.owner.renameDialog.dismiss();
					this.owner.activity.finish();
				}
			} else {
				SteamUtil.showCustomToast(this.owner.activity, this.owner.activity,
						this.owner.activity.getString(R.string.othernote));
			}

		} catch (Exception e) {
			
		}
	}
}
