/*
 * Swaps the options dialog for the help dialog that the adapter's constructor built.
 */
package com.dalvivex.steamloco;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	HelpClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.helpDialog.show();
		this.owner.optionsDialog.dismiss();
	}
}
