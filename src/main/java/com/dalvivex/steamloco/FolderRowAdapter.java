/*
 * Builds the rows of a FileListFragment's list. Each getView call inflates a new fragfolder_row
 * layout, gives its row layout a translucent background and shows the item at that position as
 * white text. The inflated row and its layout are stored in the fragment's rootView and container
 * fields, so those fields hold the row built most recently.
 */
package com.dalvivex.steamloco;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FolderRowAdapter extends ArrayAdapter {

	final FileListFragment fragment;
	private final Context context;
	private final List items;
					
	public FolderRowAdapter(FileListFragment fragment, Context context, List items) {
		super(context, R.layout.fragfolder_row, items);
		this.fragment = fragment;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {    
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the parent with attachToRoot false applies its layout params without adding the
		// row, which the list adds itself.
		fragment.rootView = inflater.inflate(R.layout.fragfolder_row, parent, false);
		
		fragment.container = (LinearLayout)fragment.rootView.findViewById(R.id.rowlayout);
		// translucent black (0x33000000)
		fragment.container.setBackgroundColor(855638016);
		
		TextView label = (TextView)fragment.rootView.findViewById(R.id.label);
		label.setTextColor(Color.WHITE);
		// Each item must be a CharSequence, or this cast throws ClassCastException.
		label.setText((CharSequence) items.get(position));		
		return fragment.rootView;
	}
}
