/*
 * Builds one list row per earthquake from QuakeListFragment's parallel arrays. The backing list is
 * places, so each row reads magnitudes and times at the same position. The whole-number part of
 * the magnitude picks the row background and a text color, and the place text is split at a comma
 * into two title lines.
 */
package com.dalvivex.steamloco;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

class QuakeRowAdapter extends ArrayAdapter<String>
{
  final QuakeListFragment fragment;

  QuakeRowAdapter(QuakeListFragment f)
  {
    // Passing f.places makes the row count follow that array; magnitudes and times must have at
    // least as many entries.
    super(f.activity, R.layout.frag_quakelist_row, f.places);
    fragment = f;
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View v = convertView;
    // A recycled row is reused as is; a new one is inflated only when none is given.
    if (v == null)
    {
      try
      {
        LayoutInflater inflater = (LayoutInflater) fragment.activity
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.frag_quakelist_row, null);
      }
      catch (Exception e)
      {
        return convertView;
      }
    }
    try
    {
      // A null magnitude, left by a bad JSON entry, throws on unboxing in the switch; the catch
      // then returns the row without updating its text.
      RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rowlayout);
      TextView title = (TextView) v.findViewById(R.id.region1);
      TextView title2 = (TextView) v.findViewById(R.id.region2);
      TextView mag = (TextView) v.findViewById(R.id.mag);
      TextView sub = (TextView) v.findViewById(R.id.date);

      // Deal with background colors and text colors
      switch (fragment.magnitudes[position].intValue())
      {
        // intValue truncates toward zero, so 4.9 selects case 4 and -0.5 selects case 0. Cases 0
        // to 3 use noir text and 4 to 6 blanc; cases 0 and 1 share button_quake_1.
        case 0:
          rl.setBackgroundResource(R.drawable.button_quake_1);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          break;
        case 1:
          rl.setBackgroundResource(R.drawable.button_quake_1);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          break;
        case 2:
          rl.setBackgroundResource(R.drawable.button_quake_2);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          break;
        case 3:
          rl.setBackgroundResource(R.drawable.button_quake_3);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          break;
        case 4:
          rl.setBackgroundResource(R.drawable.button_quake_4);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          break;
        case 5:
          rl.setBackgroundResource(R.drawable.button_quake_5);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          break;
        case 6:
          rl.setBackgroundResource(R.drawable.button_quake_6);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.blanc));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanc));
          break;
        // Whole parts of 7 or more, or negative ones such as -1.2, fall back to the case 0
        // styling.
        default:
          rl.setBackgroundResource(R.drawable.button_quake_1);
          title.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          title2.setTextColor(fragment.getActivity().getResources()
            .getColor(R.color.noir));
          mag.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          sub.setTextColor(fragment.getActivity().getResources().getColor(R.color.noir));
          break;
      }

      // Double.toString prints 5.0 for a whole magnitude and 4.5 for 4.5.
      mag.setText(Double.toString(fragment.magnitudes[position]));

      if (fragment.places[position].contains(","))
      {
        // Only the first two pieces are shown: "10km N of A, B, C" gives "10km N of A" and " B",
        // with the leading space kept. A place ending in a comma splits into one piece, so
        // parts[1] throws and the catch leaves title2 and the date unset for this call.
        String[] parts = fragment.places[position].split(",");
        title.setText(parts[0]);
        title2.setText(parts[1]);
      }
      else
      {
        // Without a comma the whole place goes on the first line and the second is cleared, so a
        // recycled row shows no stale text.
        title.setText(fragment.places[position]);
        title2.setText("");
      }

      sub.setText(fragment.times[position]);
    }
    catch (Exception e)
    {
      // Do nothing
    }
    return v;
  }
}
