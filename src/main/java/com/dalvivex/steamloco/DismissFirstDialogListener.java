/*
 * Click handler whose only effect is closing the owner's first dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

class DismissFirstDialogListener implements View.OnClickListener
  {
    final ImageDetailActivity owner;

	DismissFirstDialogListener(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void onClick(View v)
    {
      owner.firstDialog.dismiss();
    }
  }
