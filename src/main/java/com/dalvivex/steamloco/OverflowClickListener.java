package com.dalvivex.steamloco;

import android.view.View;

class OverflowClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	OverflowClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each page's overflow button opens the adapter's single shared options dialog.
		this.owner.optionsDialog.show();
	}
}
