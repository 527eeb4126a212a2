/*
 * Closes the adapter's shared options dialog without acting on currentPath.
 */
package com.dalvivex.steamloco;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	CancelClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.optionsDialog.dismiss();
	}
}
