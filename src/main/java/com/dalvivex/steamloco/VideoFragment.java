/*
 * Plays the video at the first "url" of the "link" array in the item JSON, with a media controller
 * and a buffering dialog that VideoPreparedListener closes once the player is ready. The activity,
 * video view, last created instance and menu flag are static, so every VideoFragment shares them.
 * onCreate must run before onCreateView because it sets the static activity and parses linkJson.
 * The options menu opens a camera map for "cam" items and a help dialog for others.
 */
package com.dalvivex.steamloco;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends Fragment
{
  private String jsonString = "";
  private String text = "";
  private JSONObject linkJson;
  private String backgroundColor = "#FF000000";
  private String appName = "";
  private String label = "";
  private String subtitle = "";
  private String description = "";
  /**
   * Static, so one onCreate turning it off hides the menu of every instance.
   */
  private static boolean menuEnabled = true;

  static Activity activity;
  private static VideoFragment instance;
  MediaController mediaController;
  ProgressDialog progressDialog;
  /**
   * Static; VideoPreparedListener starts this view, so it refers to the most recently inflated
   * one.
   */
  static VideoView videoView;

  public static VideoFragment newInstance(Bundle args)
  {
    // Records the new fragment as the static instance that onCreate checks.
    instance = new VideoFragment();
    instance.setArguments(args);
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState)
  {
    // Always has op menu
    this.setHasOptionsMenu(true);
    View view = inflater.inflate(R.layout.frag_video, null);

    // Create the video view
    videoView = (VideoView) view.findViewById(R.id.videoview);

    // Uses the static activity set in onCreate(); the dialog is closed by VideoPreparedListener
    // or by the catch below.
    progressDialog = ProgressDialog.show(activity, "", "Buffering video...", true);
    progressDialog.setCancelable(true);

    try
    {
      // Create media controller for the video
      mediaController = new MediaController(activity);
      // Extract the source of the video
      JSONArray jArray = linkJson.getJSONArray("link");
      JSONObject jSubObj = jArray.getJSONObject(0);
      Uri video =
        Uri.parse(jSubObj.getString("url"));
      videoView.setMediaController(mediaController);
      videoView.setVideoURI(video);
      videoView.requestFocus();
      videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }
    catch (Exception e)
    {
      progressDialog.dismiss();
    }

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Bundle args = this.getArguments();
    if (args != null)
    {
      try
      {
        // A parse failure leaves linkJson null; onCreateView and the help item then fail inside
        // their catch blocks.
        jsonString = args.getString("jsonObjectString");
        linkJson =
          new JSONObject(jsonString);
      }
      catch (Exception e)
      {
      }
    }

    activity = getActivity();

    menuEnabled = true;

    // Release the previous instance and its video as necessary
    if (instance != null && !(instance.isAdded()))
    {
      instance = null;
      if (progressDialog != null)
        progressDialog.dismiss();
      menuEnabled = false;
      appName = activity.getString(R.string.app_name);

      if (videoView != null)
      {
        videoView.stopPlayback();
        videoView.destroyDrawingCache();
        videoView = null;
      }
    }

    // No network only shows a toast; creation goes on regardless.
    if (!SteamUtil.isNetworkAvailable(activity))
    {
      SteamUtil.showCustomToast(activity, activity,
        getString(R.string.no_internet));
    }

    setHasOptionsMenu(true);

    // Release the previous instance as necessary
    if (instance != null && !(instance.isAdded()))
    {
      instance = null;
      if (progressDialog != null)
        progressDialog.dismiss();
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu)
  {
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    menu.clear();
    // Skipped while the shared flag is off, leaving the menu empty.
    if (menuEnabled)
    {
      inflater.inflate(R.menu.menu_frag, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    switch (item.getItemId())
    {
      case R.id.help:
        try
        {
          // "cam" items open CarteView with the JSON under "jsonObjStr" and request code 1; any
          // other type shows HelpFragment with the same JSON.
          String type = linkJson.getString("type");
          if (type.equals("cam"))
          {
            // Show the camera map
            Intent intent = new Intent(activity, CarteView.class);
            Bundle bundle = new Bundle();

            bundle.putString("jsonObjStr", jsonString);

            // Add the bundle to the intent object
            intent.putExtras(bundle);

            startActivityForResult(intent, 1);
          }
          else
          {
            HelpFragment fragDialog =
              HelpFragment.newInstance(jsonString);
            //Show the special alert dialog
            fragDialog.show(this.getFragmentManager(), "diagfraghelp");
          }
        }
        catch (Exception e)
        {
          // Do nothing
        }
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

}
