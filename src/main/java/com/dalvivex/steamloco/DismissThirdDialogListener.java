/*
 * Click handler whose only effect is closing the owner's third dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

class DismissThirdDialogListener implements View.OnClickListener
  {
    final ImageDetailActivity owner;

	DismissThirdDialogListener(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void onClick(View v)
    {
      owner.thirdDialog.dismiss();
    }
  }
