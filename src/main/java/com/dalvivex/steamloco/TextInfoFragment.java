/*
 * Shows a JSON item's text in a white scroll view with clickable links and offers help, info and
 * contact menu items. onCreate takes the JSON string from the "jsonObjectString" argument.
 * onCreateView builds the views in code and hands the label, activity and parsed JSON to
 * TextLoadTask to fill, while the options menu reads the same string to decide whether to show.
 */
package com.dalvivex.steamloco;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInfoFragment extends Fragment
{
  private String jsonString;

  static TextInfoFragment newInstance(Bundle args)
  {
    TextInfoFragment f = new TextInfoFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState)
  {
    ScrollView scrollView = new ScrollView(getActivity());
    scrollView.setFadingEdgeLength(50);
    scrollView.setBackgroundColor(Color.WHITE);
    TextView labelTextView = new TextView(getActivity());
    labelTextView.setTextSize(AppConstants.titleSize);
    labelTextView.setTextColor(AppConstants.textColor);
    labelTextView.setPadding(20, 10, 20, 20);
    // Overrides the color set from AppConstants.textColor two lines up, so the label text is
    // black.
    labelTextView.setTextColor(Color.BLACK);
    labelTextView.setLinkTextColor(Color.YELLOW);
    labelTextView.setLinksClickable(true);
    try
    {
      Linkify.addLinks(labelTextView, Linkify.ALL);
    }
    catch (Exception e)
    {

    }

    scrollView.addView(labelTextView);
    try
    {
      // If parsing fails the exception is caught and the label stays empty.
      new TextLoadTask().execute(labelTextView, getActivity(),
        new JSONObject(jsonString));
    }
    catch (Exception e)
    {

    }

    return scrollView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      // The JSON comes from the arguments, which a recreated fragment keeps.
      final Bundle args = getArguments();
      if (args != null)
      {
        jsonString = args.getString("jsonObjectString");
      }
      // The menu is enabled only on a first creation; on recreation, if AppConstants.folder is
      // visible, the fragment calls the activity's back action instead.
      if (savedInstanceState == null)
      {
        setHasOptionsMenu(true);
      }
      else
      {
        if (AppConstants.folder.isVisible()) {
          getActivity().onBackPressed();
        }
      }
    }
    catch (Exception e)
    {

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
    try
    {
      // Only items whose "type" is not "download" get menu_txt_frag_free; a missing type or bad
      // JSON leaves the menu empty.
      JSONObject jObj = new JSONObject(jsonString);
      String type = jObj.getString("type");
      if (!type.equals("download"))
      {
        String launch = "";
        launch = launch.trim();
        if (launch.length() > 0)
        {
          inflater.inflate(R.menu.menu_txt_frag_free, menu);
        }
        else
        {
          inflater.inflate(R.menu.menu_txt_frag_free, menu);
        }
      }
    }
    catch (JSONException e)
    {
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    switch (item.getItemId())
    {
    // Help shows the folder settings built from InfoPrefs, not this item's JSON.
    case R.id.help:
      try
      {
        String settings = SteamUtil.buildFolderJson(this.getActivity(),
          new InfoPrefs(this.getActivity()));
        HelpFragment fragDialog =
          HelpFragment.newInstance(settings);
        //Show the special alert dialog
        fragDialog.show(this.getFragmentManager(), "diagfraghelp");
      }
      catch (Exception e)
      {
        // Do nothing
      }
      break;
    case R.id.info:
      // Info passes this item's JSON; unlike the other cases it has no try, so a failure here
      // propagates.
      HelpFragment fragDialog =
        HelpFragment.newInstance(jsonString);
      //Show the special alert dialog
      fragDialog.show(this.getFragmentManager(), "diagfraghelp");
      break;
    case R.id.contact:
      try
      {
        InfoPrefs prefs = new InfoPrefs(this.getActivity());
        // Composes a plain-text message to the address from InfoPrefs with the app name as
        // subject; if no app handles ACTION_SEND, startActivity throws and the catch ignores it.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
          new String[]
        { prefs.getEmail() });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
          getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n");
        emailIntent.setType("text/plain");
        startActivity(emailIntent);
      }
      catch (Exception e)
      {

      }
      break;
    default:
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
