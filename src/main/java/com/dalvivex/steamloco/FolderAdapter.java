/*
 * Binds cached list rows to alternately coloured buttons, showing a row's short name on two-pane
 * layouts and its long name otherwise.
 */
package com.dalvivex.steamloco;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class FolderAdapter extends android.widget.SimpleCursorAdapter {

	private Cursor cursor;
	private Context context;

	public FolderAdapter(Context context, 
			int layout, 
			Cursor cursor, 
			String[] from,
			int[] to) {
		super(context, layout, cursor, from, to);

		// Kept so getView can read rows itself; it is the cursor given here, not any cursor put
		// into the adapter later.
		this.cursor = cursor;
		this.context = context;

	}

	@Override
	public View getView(int pos, View inView, ViewGroup parent) {
		View v = inView;
		// Recycled rows are reused; a fresh row is inflated, without a parent, only when the list
		// offers none.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.fragfolder_row, null);
		}
		// The shared cursor is moved on every call, so afterwards its position is that of the last
		// row drawn.
		this.cursor.moveToPosition(pos);		
		String shortName = cursor.getString(cursor.getColumnIndex("list_shortname"));
		String longName = cursor.getString(cursor.getColumnIndex("list_longname"));

		TextView tv = (TextView) v.findViewById(R.id.label);
				
		// Rows alternate by position, starting with the second colour
		if(pos % 2 == 1){
					v.setBackgroundResource(R.drawable.button_bg_color_1);
					tv.setTextColor(context.getResources().getColor(R.color.btn1_text));
		} else {
				    v.setBackgroundResource(R.drawable.button_bg_color_2);
				    tv.setTextColor(context.getResources().getColor(R.color.btn2_text));
		}
		if(context.getResources().getBoolean(R.bool.has_two_panes)){
			tv.setText(shortName);
		} else {
			tv.setText(longName);
		}	
		return v;	
	}

	
	
	
}
