/*
 * Click handler whose only effect is closing the owner's second dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

// Button input listeners
  class DismissSecondDialogListener implements View.OnClickListener
  {
    final ImageDetailActivity owner;

		DismissSecondDialogListener(ImageDetailActivity imageDetailActivity)
		{
			owner = imageDetailActivity;
		}

		@Override
    public void onClick(View v)
    {
      owner.secondDialog.dismiss();
    }
  }
