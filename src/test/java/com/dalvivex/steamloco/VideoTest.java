/*
 * Opens items from Sounds and pictures in ActPane and checks a video and a cam. The video must
 * have its server URL set and a buffering dialog up, with state -1, until the test fires the
 * prepared listener. That hides the dialog and starts playback. A video's help shows HelpFragment
 * in the same screen, while a cam's help starts CarteView with a marker at the cam's point.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dalvivex.steamloco.stub.Host;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends AppTest {

	ActPane open(String item) {
		start();
		openFolder("Sounds and pictures", item);
		click(item);
		return Robolectric.buildActivity(ActPane.class, nextStarted()).setup().get();
	}

	@Test
	public void aVideoPlaysItsUrlOncePreparedAndItsHelpIsTheHelpDialog() {
		ActPane pane = open("A run along the coast");
		ShadowVideoView video = shadowOf(VideoFragment.videoView);
		assertEquals(server.url() + "video/run.mp4", video.getVideoURIString());
		Dialog buffering = ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		assertEquals(-1, video.getCurrentVideoState());
		video.getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		shadowOf(pane).clickMenuItem(R.id.help);
		Host.waitFor(() -> true);
		// A video's help starts no activity, unlike a cam's.
		assertNull(shadowOf(pane).getNextStartedActivity());
		assertEquals(HelpFragment.class, pane.getSupportFragmentManager()
				.findFragmentByTag("diagfraghelp").getClass());
	}

	@Test
	public void aCamsHelpShowsItsPointOnTheMap() {
		ActPane pane = open("Depot cam");
		shadowOf(pane).clickMenuItem(R.id.help);
		Marker marker = Robolectric.buildActivity(CarteView.class,
				shadowOf(pane).getNextStartedActivity()).setup().get().marker;
		assertEquals(55.95, marker.getPosition().latitude, 0);
		assertEquals(-3.19, marker.getPosition().longitude, 0);
		assertEquals("Depot cam", marker.getTitle());
	}
}
