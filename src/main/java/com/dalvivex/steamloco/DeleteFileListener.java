/*
 * Click handler that deletes the file whose path is the owner JSON's "link" string, then closes
 * the owner's second dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFileListener implements View.OnClickListener
  {
    final ImageDetailActivity owner;

	DeleteFileListener(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void onClick(View v)
    {
      // Delete the file
      String path;
      try
      {
        JSONObject jObj = new JSONObject(owner.jsonObjStr);
        path = jObj.getString("link");
        File origFile = new File(path);
        // Delete the image
        origFile.delete();
      }
      catch (JSONException e)
      {
        // Do nothing
      }
      // Runs even when parsing fails or the delete returns false, so the dialog closes in those
      // cases too.
      owner.secondDialog.dismiss();
    }
  }
