/*
 * Downloads the image at the first "url" of the owner JSON's "link" array and decodes it into
 * owner.bitmap on a background thread, then posts message 1 to the owner's handler so the UI side
 * can show it. The URL is opened twice: once to read only the image bounds, then again to decode
 * with a power-of-two sample size chosen from the screen size.
 */
package com.dalvivex.steamloco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BitmapLoaderThread extends Thread
  {
    final ImageDetailActivity owner;

	BitmapLoaderThread(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void run()
    {
      try
      {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Get the dimensions of the device's screen
        DisplayMetrics dm = new DisplayMetrics();
        owner.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        opts.inJustDecodeBounds = false;
        opts.inTempStorage = new byte[256];
        opts.inDither = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;

        JSONArray jArray;
        try
        {
          JSONObject jObj = new JSONObject(owner.jsonObjStr);
          jArray = jObj.getJSONArray("link");
          JSONObject jSubObj = jArray.getJSONObject(0);
          URL aURL = new URL(jSubObj.getString("url"));
          // The image's size first, so that the sample fits it to the screen
          opts.inJustDecodeBounds = true;
          InputStream bounds = aURL.openStream();
          BitmapFactory.decodeStream(bounds, null, opts);
          bounds.close();
          // Small images, where outHeight * outWidth * 2 is below 16384, keep the default
          // inSampleSize and decode at full size.
          if ((opts.outHeight * opts.outWidth * 2) >= 16384)
          {
            double sampleSize;
            // The integer division truncates before the result becomes a double: a 1600x1200 image
            // on a 480x800 portrait screen gives 1600 / 480 = 3, log2(3) is about 1.58, floor 1,
            // so inSampleSize is 2.
            if (screenWidth >= screenHeight)
            {
              sampleSize = opts.outHeight / screenHeight;
            }
            else
            {
              sampleSize = opts.outWidth / screenWidth;
            }
            opts.inSampleSize = (int)
              Math.pow(2d, Math.floor(Math.log(sampleSize) / Math.log(2d)));
          }
          opts.inJustDecodeBounds = false;
          InputStream is = (InputStream) aURL.getContent();
          owner.bitmap = BitmapFactory.decodeStream(is, null, opts);
          is.close();
        }
        catch (MalformedURLException e)
        {
        }
        catch (IOException e)
        {
        }
      }
      catch (JSONException e2)
      {
      }
      // Sent whether or not decoding succeeded, since every exception above is caught; the handler
      // checks owner.bitmap for null.
      owner.handler.sendMessage(owner.handler.obtainMessage(1));
    }
  }
