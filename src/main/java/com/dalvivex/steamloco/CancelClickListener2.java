package com.dalvivex.steamloco;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final SaveAsFragment saveFragment;

	CancelClickListener2(SaveAsFragment saveFragment) {
		this.saveFragment = saveFragment;
	}

	@Override
	public void onClick(View v) {
		// Cancel only calls dismiss(); nothing is written.
		saveFragment.dismiss();
	}
}
