/*
 * Click listener for the help dialog's button; it dismisses the dialog that FileListFragment
 * builds in onActivityCreated.
 */
package com.dalvivex.steamloco;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final FileListFragment fileFragment;

	DialogDismissListener(FileListFragment fileFragment) {
		this.fileFragment = fileFragment;
	}

	@Override
	public void onClick(View v) {
		fileFragment.helpDialog.dismiss();
	}
}
