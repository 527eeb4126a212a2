/*
 * Handler that, on any message, puts the owner's decoded bitmap into its image view and closes the
 * loading dialog.
 */
package com.dalvivex.steamloco;

import android.os.Handler;
import android.os.Message;

class ImageUpdateHandler extends Handler
  {
    final ImageDetailActivity owner;

	ImageUpdateHandler(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      try
      {
        // With a null bitmap or no loading dialog the message is ignored and the dialog stays
        // open.
        if (owner.bitmap != null)
        {
          // Display bitmap in the view
          if (owner.loadingDialog != null)
          {
            owner.imageView.setImageBitmap(owner.bitmap);
            owner.loadingDialog.dismiss();
          }
        }
      }
      catch (IllegalArgumentException e)
      {
      }
    }
  }
