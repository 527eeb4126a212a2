/*
 * Drives MainActivity through AppTest's helpers to check the folder screen. It covers which
 * folders a fresh start lists, and that a folder's items stay as first loaded until the header's
 * folder version rises. It also checks that a folder whose reload fails keeps its stored items,
 * that names differing only in case keep separate items, that a newer header reloads the whole
 * list, and the quit dialog on back. Tests that need a second load end the activity with pause,
 * stop and destroy, then call start() again, so the new start reads the edited files.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.dalvivex.steamloco.stub.Host;

import java.util.Arrays;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	@Test
	public void startListsTheServedFolders() {
		start();
		assertEquals(Arrays.asList("Reading room", "Sounds and pictures", "World watch"), rows());
	}

	@Test
	public void folderItemsComeFromTheCacheUntilTheHeaderRaisesTheFolderVersion() throws Exception {
		start();
		openFolder("Reading room", "A short history of steam");
		// Four rows inside the folder against three folders at the top tells which screen back
		// returned to.
		assertEquals(4, rows().size());
		main.onBackPressed();
		assertEquals(3, rows().size());

		// Only the items file changes, so the old title is still expected: the folder's items are
		// taken from what the first open stored.
		edit("steamloco-v1", "A short history of steam", "Steam, second edition");
		click("Reading room");
		assertTrue(rows().contains("A short history of steam"));

		// Raising this folder's version in the header and starting over is what lets the new title
		// through.
		edit("steamloco-head-v1", "{\"folder\":\"texts\",\"version\":\"1\"}",
				"{\"folder\":\"texts\",\"version\":\"2\"}");
		controller.pause().stop().destroy();
		start();
		openFolder("Reading room", "Steam, second edition");
	}

	@Test
	public void aFolderThatFailsToLoadKeepsItsCachedItemsAndTheList() throws Exception {
		start();
		openFolder("Reading room", "A short history of steam");
		main.onBackPressed();
		edit("steamloco-head-v1", "{\"folder\":\"texts\",\"version\":\"1\"}",
				"{\"folder\":\"texts\",\"version\":\"2\"}");
		// Renaming the texts key leaves the raised version with nothing to load for this folder.
		edit("steamloco-v1", "\"texts\":[", "\"old\":[");
		controller.pause().stop().destroy();
		start();
		click("Reading room");
		Host.waitFor(() -> !SteamUtil.progressDialog.isShowing());
		// The four stored texts rows are checked straight in ListDb, so the failed reload must not
		// have cleared them.
		assertEquals(4, new ListDb(main).open().queryByFolder("texts").getCount());
		// Opening another folder afterwards shows the list still works after the failure.
		openFolder("World watch", "Earthquakes this week");
	}

	@Test
	public void foldersWhoseNamesDifferInCaseKeepTheirOwnItems() throws Exception {
		// Adds a folder TEXTS with one item beside texts, so the two short names differ only in
		// case.
		edit("steamloco-head-v1", "\"long_name\":\"World watch\"}",
				"\"long_name\":\"World watch\"},{\"short_name\":\"TEXTS\",\"long_name\":\"Loud room\"}");
		edit("steamloco-v1", "\"world\":[", "\"TEXTS\":[{\"type\":\"txt\",\"short_name\":\"shout\","
				+ "\"long_name\":\"Shouting\",\"link\":[],\"info\":[]}],\"world\":[");
		start();
		openFolder("Reading room", "A short history of steam");
		main.onBackPressed();
		openFolder("Loud room", "Shouting");
		assertEquals(1, rows().size());
		main.onBackPressed();
		openFolder("Reading room", "A short history of steam");
		// Four rows again show that loading TEXTS did not replace or merge with the texts items.
		assertEquals(4, rows().size());
	}

	@Test
	public void aNewerHeaderReloadsTheWholeList() throws Exception {
		start();
		// Raises the header's own version and adds a fourth folder, yard, before the restart.
		edit("steamloco-head-v1", "\"version\":\"1\",", "\"version\":\"2\",");
		edit("steamloco-head-v1", "{\"short_name\":\"world\",\"long_name\":\"World watch\"}",
				"{\"short_name\":\"world\",\"long_name\":\"World watch\"},"
						+ "{\"short_name\":\"yard\",\"long_name\":\"The yard\"}");
		controller.pause().stop().destroy();
		start();
		Host.waitFor(() -> rows().contains("The yard"));
		assertEquals(4, rows().size());
	}

	@Test
	public void backAtTheFoldersAsksBeforeQuitting() {
		start();
		main.onBackPressed();
		assertTrue(main.exitDialog.isShowing());
		// exitCount is 1 while the dialog is up and 0 after btn1, which closes it without
		// finishing; btn2 finishes the activity.
		assertEquals(1, main.exitCount);
		((Button) main.exitDialog.findViewById(R.id.btn1)).performClick();
		assertFalse(main.exitDialog.isShowing());
		assertEquals(0, main.exitCount);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		((Button) main.exitDialog.findViewById(R.id.btn2)).performClick();
		assertTrue(main.isFinishing());
	}
}
