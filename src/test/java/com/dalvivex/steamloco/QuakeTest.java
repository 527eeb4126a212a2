/*
 * Opens the earthquake feed from World watch and checks the list it shows. The checks cover the
 * progress dialog named after the feed, and each row's magnitude, place split in two, and local
 * date. They also cover the background and text colour for every magnitude band, and the map
 * marker a row click opens. Two more tests cover a feed file that was deleted, which gives a toast
 * and starts nothing, and an empty feed on a tablet layout, which shows the no-quake toast with
 * the list in the pane.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivex.steamloco.stub.Host;
import com.google.android.gms.maps.model.Marker;

import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuakeTest extends AppTest {

	/**
	 * openFolder gets the feed's label along with the folder's; click then opens the feed itself.
	 */
	void openFeed(String folder, String feed) {
		start();
		openFolder(folder, feed);
		click(feed);
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theFeedListsItsQuakesInTheirBandsColoursAndARowMapsItsQuake() {
		openFeed("World watch", "Earthquakes this week");
		// On a phone the feed opens in a new activity, so a started intent marks the end of the
		// load.
		Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertSame(SteamUtil.progressDialog, ShadowDialog.getLatestDialog());
		assertTrue(shadowOf(SteamUtil.progressDialog).getMessage().toString()
				.endsWith("Earthquakes this week"));
		assertFalse(SteamUtil.progressDialog.isShowing());
		ActQuakeList act =
				Robolectric.buildActivity(ActQuakeList.class, nextStarted()).setup().get();
		QuakeListFragment list = (QuakeListFragment) act.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		ListView view = list.getListView();
		// Each row is magnitude|first part|second part, the place split at its comma with the
		// leading space kept; the Chile place has no comma, so its second part is empty.
		String[] rows = { "1.4|8km NW of Hollister| CA|", "4.6|120km S of Tokyo| Japan|",
				"6.2|Off the coast of Chile||" };
		DateTimeFormatter date =
				DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(ZoneId.systemDefault());
		for (int i = 0; i < 3; i++) {
			View row = view.getAdapter().getView(i, null, view);
			// Dates run 10000000 ms (2 h 46 min 40 s) apart from 1765800000000 and are formatted
			// in the JVM's zone, so the check holds in any time zone.
			assertEquals(rows[i] + date.format(Instant.ofEpochMilli(1765800000000L + i * 10000000L)),
					text(row, R.id.mag) + "|" + text(row, R.id.region1) + "|" + text(row, R.id.region2)
							+ "|" + text(row, R.id.date));
		}
		// A row reused for a place without a comma has no second line.
		View reused = view.getAdapter().getView(2, view.getAdapter().getView(0, null, view), view);
		assertEquals("", text(reused, R.id.region2));
		// backs[band] is the background for magnitude band + 0.5: 0.5 and 1.5 give button_quake_1,
		// 2.5 to 6.5 give quake_2 to quake_6, and 7.5 falls back to button_quake_1.
		int[] backs = { R.drawable.button_quake_1, R.drawable.button_quake_1, R.drawable.button_quake_2,
				R.drawable.button_quake_3, R.drawable.button_quake_4, R.drawable.button_quake_5,
				R.drawable.button_quake_6, R.drawable.button_quake_1 };
		for (int band = 0; band < 8; band++) {
			// Writing the fragment's magnitudes array changes the band without a new feed; row 0
			// is rebuilt after each write.
			list.magnitudes[0] = band + 0.5;
			View row = view.getAdapter().getView(0, null, view);
			assertEquals(backs[band], shadowOf(row.getBackground()).getCreatedFromResId());
			for (int id : new int[] { R.id.mag, R.id.region1, R.id.region2, R.id.date }) {
				// White text for bands 4 to 6 (magnitudes 4.5 to 6.5), black for all others, 7.5
				// included.
				assertEquals(band > 3 && band < 7 ? 0xFFFFFFFF : 0xFF000000,
						((TextView) row.findViewById(id)).getCurrentTextColor());
			}
		}

		// Position 1 is the Tokyo quake; its marker sits at 34.6, 139.7 with the place, then M and
		// the magnitude, as title.
		view.performItemClick(null, 1, 1);
		Marker marker = Robolectric.buildActivity(QuakeMap.class,
				shadowOf(act).getNextStartedActivity()).setup().get().marker;
		assertEquals(34.6, marker.getPosition().latitude, 0);
		assertEquals(139.7, marker.getPosition().longitude, 0);
		assertEquals("120km S of Tokyo, Japan M 4.6", marker.getTitle());
	}

	@Test
	public void aFeedThatCannotBeFetchedShowsNoList() throws Exception {
		// Deleting the feed file from the served data makes fetching the feed fail.
		Files.delete(data.resolve("quakes/week.geojson"));
		openFeed("World watch", "Earthquakes this week");
		Host.waitFor(() -> !SteamUtil.progressDialog.isShowing());
		assertEquals("Could not open this item", ShadowToast.getTextOfLatestToast());
		// Besides the toast, nothing is started, so no list screen appears.
		assertNull(nextStarted());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void anEmptyFeedShowsTheNoQuakeToastInThePane() throws Exception {
		Files.write(data.resolve("quakes/week.geojson"), "{\"features\":[]}".getBytes());
		// tablets list short names
		openFeed("world", "quakes");
		// On sw600dp the list goes into the main activity's note pane rather than a new activity,
		// so the toast and fragment are looked up there.
		Host.waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast's text is framed by newlines.
		assertEquals("\nNo earthquakes in this feed\n",
				text(ShadowToast.getLatestToast().getView(), R.id.text));
		assertEquals(QuakeListFragment.class,
				main.getSupportFragmentManager().findFragmentById(R.id.note).getClass());
	}
}
