/*
 * Plays the "Whistle radio" item through AudioPlayerFragment against Robolectric's shadow
 * MediaPlayer, whose prepare is answered by the media info provider. The tests check which stream
 * becomes the data source, the play and pause buttons, closing on phone and tablet, release of the
 * player when the screen goes during prepare, and how the call state ends the screen.
 * AudioPlayerFragment's static mediaPlayer and instance carry over between tests.
 */
package com.dalvivex.steamloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.telephony.TelephonyManager.*;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dalvivex.steamloco.stub.Host;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

public class AudioTest extends AppTest {

	FragmentActivity host;
	AudioPlayerFragment player;

	@Before
	public void media() {
		// Cleared so that playing() cannot see a player left over from an earlier test.
		AudioPlayerFragment.mediaPlayer = null;
		// Every source (the tuning asset, the stream) plays for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Opens "Whistle radio" (in ActPane on phones) and waits until its stream plays. */
	void play() {
		start();
		// sw600dp runs take the two-pane path; this is the same resource that showPane reads.
		boolean tablet = main.getResources().getBoolean(R.bool.has_two_panes);
		// Tablets list the short names.
		openFolder(tablet ? "media" : "Sounds and pictures", tablet ? "whistle" : "Whistle radio");
		click(tablet ? "whistle" : "Whistle radio");
		// On phones the click only recorded an intent, so the ActPane screen is built from it
		// here. On tablets the fragment is already in main's pane.
		host = tablet ? main : Robolectric.buildActivity(ActPane.class, nextStarted()).setup().get();
		Host.waitFor(() -> playing());
		player = AudioPlayerFragment.instance;
	}

	static boolean playing() {
		return AudioPlayerFragment.mediaPlayer != null && AudioPlayerFragment.mediaPlayer.isPlaying();
	}

	void assertStream(String path) {
		// Compares against the data source that Robolectric records for the Uri, with the host
		// activity as context, for example the server url followed by audio/whistle.ogg.
		assertEquals(DataSource.toDataSource(host, Uri.parse(server.url() + path)),
				shadowOf(AudioPlayerFragment.mediaPlayer).getDataSource());
	}

	@Test
	public void aPlaylistItemPlaysTheStreamNamedInsideIt() {
		play();
		assertStream("audio/whistle.ogg");
		assertFalse(player.progressDialog.isShowing());
		assertNull(player.tuningPlayer);
		assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
		assertEquals(View.GONE, player.playButton.getVisibility());
	}

	@Test
	public void anyOtherLinkIsTheStreamItself() throws Exception {
		// Points the catalogue item at the stream itself instead of the playlist; the query string
		// must reach the player unchanged.
		edit("steamloco-v1", "whistle.pls", "whistle.ogg?v=2");
		play();
		assertStream("audio/whistle.ogg?v=2");
	}

	@Test
	public void aPlaylistWithASecureLinkPlaysThatStream() throws Exception {
		String secure = server.url().replace("http:", "https:");
		// The playlist's {server} placeholder becomes an https form of the server url, so the
		// secure link must be played exactly as written.
		edit("audio/whistle.pls", "{server}", secure);
		play();
		assertEquals(DataSource.toDataSource(host, Uri.parse(secure + "audio/whistle.ogg")),
				shadowOf(AudioPlayerFragment.mediaPlayer).getDataSource());
	}

	@Test
	public void leavingWhileTheStreamPreparesReleasesThePlayerMadeAfter() throws Exception {
		CountDownLatch preparing = new CountDownLatch(1);
		CountDownLatch left = new CountDownLatch(1);
		DataSource stream = DataSource.toDataSource(server.url() + "audio/whistle.ogg");
		// This provider blocks only the stream's prepare, spinning until the screen has gone, so
		// destruction happens in the middle of prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (source.equals(stream)) {
				preparing.countDown();
				while (left.getCount() > 0) {
					Thread.yield(); // as a stream's prepare, deaf to interrupts
				}
			}
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
		start();
		openFolder("Sounds and pictures", "Whistle radio");
		click("Whistle radio");
		ActivityController<ActPane> screen = Robolectric.buildActivity(ActPane.class, nextStarted()).setup();
		// The thread is kept before the screen is destroyed, so it can be joined afterwards.
		Thread prepare = AudioPlayerFragment.instance.prepareThread;
		assertTrue(preparing.await(10, TimeUnit.SECONDS));
		// The screen is torn down while prepare is still blocked. Prepare is then let finish, the
		// thread joined and the looper run, so anything posted back gets handled.
		screen.pause().stop().destroy();
		left.countDown();
		prepare.join(10000);
		Host.waitFor(() -> true);
		// The late prepare must not leave a player behind in the static field.
		assertNull(AudioPlayerFragment.mediaPlayer);
	}

	@Test
	public void pauseThenPlaySwapTheButtons() {
		play();
		player.pauseButton.performClick();
		assertFalse(playing());
		assertEquals(View.GONE, player.pauseButton.getVisibility());
		assertEquals(View.VISIBLE, player.playButton.getVisibility());
		player.playButton.performClick();
		assertTrue(playing());
		assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
		assertEquals(View.GONE, player.playButton.getVisibility());
	}

	@Test
	public void closeOnAPhoneFinishesTheScreen() {
		play();
		player.cancelButton.performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void closeOnATabletBlanksThePane() {
		play();
		assertSame(player, main.getSupportFragmentManager().findFragmentById(R.id.note));
		player.cancelButton.performClick();
		Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.note) instanceof BlankFragment);
		assertFalse(main.isFinishing());
	}

	@Test
	public void aRingingOrActiveCallEndsTheScreen() {
		// Both ringing and off-hook must end the screen, and each pass plays afresh.
		for (int call : new int[] { CALL_STATE_RINGING, CALL_STATE_OFFHOOK }) {
			play();
			ShadowTelephonyManager phone = shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE));
			// Going to idle first shows that a change of state alone does not finish the screen;
			// only the call state that follows does.
			phone.setCallState(CALL_STATE_IDLE);
			assertFalse(host.isFinishing());
			phone.setCallState(call);
			assertTrue(host.isFinishing());
			phone.setCallState(CALL_STATE_IDLE); // else the next screen starts in this call
		}
	}
}
