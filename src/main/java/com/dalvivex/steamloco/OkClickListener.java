/*
 * Closes the adapter's help dialog; nothing else changes.
 */
package com.dalvivex.steamloco;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	OkClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.helpDialog.dismiss();
	}
}
