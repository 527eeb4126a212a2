package com.dalvivex.steamloco;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;

	ShareClickListener(ImagePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		try {
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			Uri uri = Uri.parse("file://" + this.owner.currentPath);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			this.owner.activity.startActivity(Intent.createChooser(intent,
					"Send mail..."));
		} catch (Exception e) {
			
		}

		this.owner.optionsDialog.dismiss();
	}
}
