/*
 * Checks text and web items on phone and tablet layouts. Text items must show the served text
 * without colons or hash signs. The text screen's menu opens help and info dialogs and a mail to
 * the header's address, and the main menu opens help and the mobile site. A web item must load its
 * URL on its background colour, and on a tablet an info page is built in the pane. On a phone each
 * item opens ActPane, built here from the intent the app started; help() closes each HelpFragment
 * and waits until it is gone.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvivex.steamloco.stub.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class TextAndWebItemsTest extends AppTest {

	static final String HELP = "<html><body>\n<p>Help: open a folder, then an item.</p>\n</body></html>\n";

	/**
	 * Asserts that the app aimed the intent at ActPane, since buildActivity would build ActPane
	 * from any intent.
	 */
	ActPane pane(Intent intent) {
		assertEquals(ActPane.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActPane.class, intent).setup().get();
	}

	/** Opens this text item (phone) and waits for its text. */
	TextView text(String label) {
		click(label);
		ActPane pane = pane(nextStarted());
		View view = pane.findViewById(android.R.id.content);
		// Follows first children from the content view down to the first TextView, so the text
		// must sit on each level's first child.
		while (!(view instanceof TextView)) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		TextView text = (TextView) view;
		// Polls until the view holds at least one character.
		Host.waitFor(() -> text.length() > 0);
		return text;
	}

	String page(WebView web) {
		// The page is handed to the WebView as data with a base URL rather than loaded from a URL,
		// so the shadow's last loadDataWithBaseURL call holds it.
		Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** Fires this menu item, closes the help dialog it opens and returns its title and page. */
	String help(FragmentActivity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		// A condition that already holds still makes waitFor idle the main looper once, which lets
		// the dialog fragment be added.
		Host.waitFor(() -> true);
		HelpFragment help = (HelpFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("diagfraghelp");
		String title = ((TextView) help.getView().findViewById(R.id.title)).getText().toString();
		String page = page((WebView) help.getView().findViewById(R.id.infotext));
		help.getView().findViewById(R.id.cancel).performClick();
		// Waiting until the fragment is removed keeps the next call from finding this one under
		// the same tag.
		Host.waitFor(() -> !help.isAdded());
		return title + "|" + page;
	}

	@Test
	public void bothTextTypesShowTheServedTextWithoutColonsOrHashSigns() {
		start();
		openFolder("Reading room", "Rules of the line");
		assertEquals("Chapter 1 the first engines\nSteam carried coal before it carried people.\n",
				text("A short history of steam").getText().toString());
		assertEquals("Rule one keep the boiler full.\nSignals red stops, green goes.\n",
				text("Rules of the line").getText().toString());
	}

	@Test
	public void textMenuShowsHelpAndInfoAndMailsTheHeaderAddress() {
		start();
		openFolder("Reading room", "A short history of steam");
		ActPane pane = (ActPane) text("A short history of steam").getContext();
		// The help dialog's title is a single space, hence " |" before the page.
		assertEquals(" |" + HELP, help(pane, R.id.help));
		assertEquals("A short history of steam|<html><body>\n<p>History notes: where the engines came from.</p>\n</body></html>\n",
				help(pane, R.id.info));
		shadowOf(pane).clickMenuItem(R.id.contact);
		Intent mail = shadowOf(pane).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail goes to the header's address, as a one-element array.
		assertArrayEquals(new String[] { "steamloco@example.com" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void mainMenuShowsTheHelpPageAndTheMobileSite() {
		start();
		assertEquals(" |" + HELP, help(main, R.id.folder_help));
		shadowOf(main).clickMenuItem(R.id.website);
		WebView web = pane(nextStarted()).findViewById(R.id.webview);
		assertEquals(server.url() + "site/mobile.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webItemLoadsItsUrlOnItsBackgroundAndAnInvalidUrlNothing() {
		start();
		openFolder("Reading room", "Timetable");
		click("Timetable");
		Intent intent = nextStarted();
		ActPane pane = pane(intent);
		WebView web = pane.findViewById(R.id.webview);
		assertEquals(server.url() + "site/timetable.html", shadowOf(web).getLastLoadedUrl());
		// The colour #FFF8E1 from the item's data becomes the WebView's background.
		assertEquals(Color.parseColor("#FFF8E1"), shadowOf(web).getBackgroundColor());
		// The progress dialog stays up because nothing here finishes the page load.
		assertTrue(WebFragment.progressDialog.isShowing());
		assertEquals("Timetable|<html><body>\n<p style=color:blue;margin-left:7px;>This week's trains</p></body></html>\n",
				help(pane, R.id.info));

		// Rebuilding ActPane from the same intent with the scheme changed to nowhere: shows that
		// an invalid URL loads nothing and shows no progress dialog.
		intent.putExtra("jsonObjectString",
				intent.getStringExtra("jsonObjectString").replace("http:", "nowhere:"));
		web = pane(intent).findViewById(R.id.webview);
		assertNull(shadowOf(web).getLastLoadedUrl());
		assertFalse(WebFragment.progressDialog.isShowing());

		// The second edit keeps the nowhere: URL and swaps the colour for a name Color cannot
		// parse, which falls back to white.
		intent.putExtra("jsonObjectString",
				intent.getStringExtra("jsonObjectString").replace("#FFF8E1", "sepia"));
		web = pane(intent).findViewById(R.id.webview);
		assertEquals(Color.WHITE, shadowOf(web).getBackgroundColor());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void infoWebFileLoadsTheBuiltPageInThePane() {
		start();
		// On a tablet the folder and item go by short names, and the info page is built into the
		// main activity's webview instead of a new activity.
		openFolder("texts", "guide");
		click("guide");
		String page = page(main.findViewById(R.id.webview));
		assertTrue(page, page.startsWith("<html><body>\n<p>The depot keeps six engines.</p>\n"));
		// The image path in the page is expected resolved against the server's URL.
		assertTrue(page, page.contains("<img src=\"" + server.url() + "assets/depot.png\""));
		assertTrue(page, page.endsWith("<p style=color:blue;margin-left:7px;>Open daily from nine</p></body></html>\n"));
	}
}
