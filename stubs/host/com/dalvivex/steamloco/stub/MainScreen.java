package com.dalvivex.steamloco.stub;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvivex.steamloco.FragFolder;
import com.dalvivex.steamloco.MainActivity;
import com.dalvivex.steamloco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's run of MainActivity under Robolectric (stubs/): the app against the content server
 * named by the property steamloco.server, printing the rows of its main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

	@Test
	public void show() {
		Host.pointAt(System.getProperty("steamloco.server"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragFolder folders = (FragFolder) activity.getSupportFragmentManager()
				.findFragmentById(R.id.folders);
		Host.waitFor(() -> folders.getListAdapter() != null && folders.getListAdapter().getCount() > 0);
		ListAdapter rows = folders.getListAdapter();
		System.out.println(activity.getString(R.string.app_name) + " lists:");
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, folders.getListView());
			System.out.println("  " + ((TextView) row.findViewById(R.id.label)).getText());
		}
	}
}
