package com.dalvivex.steamloco;

import android.view.View;

import java.io.File;

import org.json.JSONObject;

class RenameFileListener implements View.OnClickListener
  {
    final ImageDetailActivity owner;

	RenameFileListener(ImageDetailActivity imageDetailActivity)
	{
		owner = imageDetailActivity;
	}

	@Override
    public void onClick(View v)
    {
      // Rename the file
      String path;
      String newName = owner.nameInput.getText().toString();
      try
      {
        JSONObject jObj = new JSONObject(owner.jsonObjStr);
        path = jObj.getString("link");
        File origFile = new File(path);
        // Input "loco" becomes "loco.png" in the file's own folder; empty input gives a file named
        // ".png".
        File newFile = new File(origFile.getParent() + "/" + newName + ".png");
        if (!newFile.exists())
        {
          // Rename the image; when that fails the dialog stays open.
          if (origFile.renameTo(newFile))
          {
            // The rename succeeded, so the target already exists and this creates nothing.
            newFile.createNewFile();
            owner.thirdDialog.dismiss();
          }
        }
        else
        {
          // Name taken: the dialog stays open so another name can be entered.
          SteamUtil.showCustomToast(owner.getActivity(),
            owner.getActivity(),
            owner.getString(R.string.othernote));
        }
      }

      catch (Exception e)
      {

      }
    }
  }
