package com.dalvivex.steamloco;

import android.view.View;

class OverflowClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	OverflowClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each page's overflow button opens the adapter's single shared options dialog, for the
		// path in its tag.
		this.owner.currentPath = (String) v.getTag();
		this.owner.optionsDialog.show();
	}
}
