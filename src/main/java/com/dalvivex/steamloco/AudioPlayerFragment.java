/*
 * Plays a remote audio stream described by a JSON string passed in the fragment's arguments, with
 * a looping local sound playing while the stream is prepared. onCreate parses the JSON, shows a
 * loading dialog and registers a call-state listener. onCreateView wires the buttons and seek bar,
 * starts a PrepareThread and creates the PrepareHandler. The thread runs prepareAudio, which
 * resolves playlist files to a stream URL and rebuilds the static shared mediaPlayer, then
 * messages the handler to start playback. The play and pause listeners and TimerUpdater all work
 * on that static player, and releaseMedia tears it down from onDestroy.
 */
package com.dalvivex.steamloco;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerFragment extends Fragment {
	/**
	 * Overwritten by each newInstance call, so only the most recent fragment can be reached here;
	 * CloseClickListener uses it to reach tuningPlayer and prepareThread.
	 */
	static AudioPlayerFragment instance;
	private String streamUrl;
	ProgressDialog progressDialog;
	public TextView titleView;
	private JSONObject json;
	ImageView pauseButton;
	ImageView playButton;
	private SeekBar seekBar;
	/**
	 * Static, so every fragment and listener shares one player; prepareAudio replaces it and
	 * releaseMedia sets it to null.
	 */
	public static MediaPlayer mediaPlayer;
	/**
	 * Divisor for converting between the player position in milliseconds and the seek bar's 0 to
	 * 99 scale.
	 */
	private int durationMs;
	/**
	 * Holds the PrepareHandler, which takes the ready message from the prepare thread, the message
	 * sent by releaseMedia and the delayed TimerUpdater runs.
	 */
	Handler uiHandler;
	Thread prepareThread;
	ImageView cancelButton;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneListener;
	private String jsonString = "";
	/**
	 * Looping asset sound that plays while the stream prepares; PrepareHandler or releaseMedia
	 * stops and releases it.
	 */
	MediaPlayer tuningPlayer;
	TextView timerLabel;
	
	/**
	 * Seek bar progress is the position as a percentage of durationMs, for example 30000 of 120000
	 * ms gives 25. While the player is playing, a TimerUpdater is posted for one second later, and
	 * it calls this method again, so the loop runs once a second and stops by itself after a
	 * pause. A null player throws on the first statement and the catch swallows it.
	 */
	final void updateProgress() {
		try {
			seekBar.setProgress((int) (((float) mediaPlayer
					.getCurrentPosition() / durationMs) * 100));

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				Runnable timerUpdater = new TimerUpdater(this);
				uiHandler.postDelayed(timerUpdater, 1000);
			}
		} catch (Exception e) {

		}
	}

	// Lets the seek bar touch listener reach the private seek helper
	static void seekFromTouch(AudioPlayerFragment fragment, View v) {
		fragment.seekToProgress(v);
	}

	/**
	 * Seeks only while the player is playing. Division happens before multiplication, so with
	 * durationMs 125000 and progress 40 the target is 1250 * 40 = 50000 ms.
	 */
	private void seekToProgress(View v) {
		if (mediaPlayer.isPlaying()) {
			SeekBar prog = (SeekBar) v;
			int position = (durationMs / 100) * prog.getProgress();
			mediaPlayer.seekTo(position);
		}
	}


	/**
	 * Stores the new fragment in the static instance field as well as returning it.
	 */
	public static AudioPlayerFragment newInstance(Bundle bundle) {
		instance = new AudioPlayerFragment();
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * Runs on PrepareThread, not the main thread. The tuning sound starts first so that it covers
	 * the playlist download and the creation of the player. Any exception ends the method silently
	 * at whatever step it had reached.
	 */
	final void prepareAudio() {
		try {
			String audiolink = json.getString("link").trim();

			tuningPlayer = new MediaPlayer();
			AssetFileDescriptor descriptor = getActivity().getAssets()
					.openFd("tuning.ogg");
			tuningPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			tuningPlayer.prepare();
			tuningPlayer.setVolume(1f, 1f);
			tuningPlayer.setLooping(true);
			// Start offset falls between 10 and 30000 ms inclusive, so the loop begins at a
			// different point each time.
			int randomStart = 10 + new Random()
					.nextInt(29991);
			tuningPlayer.seekTo(randomStart);
			tuningPlayer.start();

			// Only .m3u and .pls links are treated as playlists and fetched; any other link is
			// used as the stream URL directly.
			if (audiolink.endsWith(".m3u") || audiolink.endsWith(".pls")) {
				URL url = new URL(audiolink);
				File textTarget = new File(getActivity().getFilesDir()
						+ AppConstants.textFileName);
				if (!textTarget.exists()) {
					textTarget.createNewFile();
				}
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// The whole response is read one byte at a time into a growable buffer that starts
				// at 50 bytes. The FileOutputStream below truncates the file, so each fetch
				// replaces the previous playlist.
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				FileOutputStream fos = new FileOutputStream(textTarget);
				fos.write(baf.toByteArray());
				fos.close();
				bis.close();
				baf.clear();
				// Get link text from local file name.pls etc.
				FileInputStream fis = new FileInputStream(textTarget);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fis));
				String line;
				while ((line = reader.readLine()) != null) {
					Matcher link = Pattern.compile("https?://").matcher(line);
					if (link.find()) {
						line = line.substring(link.start()).trim();
						streamUrl = line;
						break;
					}
				}
				reader.close();
			} else {
				streamUrl = audiolink;
			}

			// Stop the shared player if it is still playing, and release it, before its reference is
			// replaced.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// MediaPlayer.create prepares the player synchronously and returns null if that fails;
			// the next call then throws and the catch swallows it.
			mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(streamUrl));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		} catch (Exception e) {
			// Ignore
		}
	}

	/**
	 * The whole setup is inside one try, so a failure partway returns a partly wired view, or null
	 * if inflation itself failed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout .
		View view = null;
		try {
			view = inflater.inflate(R.layout.frag_audiolisten, null);

			titleView = (TextView) view.findViewById(R.id.title);
			try {
				// A missing short_name leaves the title text as the layout sets it.
				titleView.setText(json.getString("short_name").trim());
			} catch (JSONException e) {
				// Ignore
			}
			titleView.setVisibility(View.VISIBLE);

			timerLabel = (TextView) view.findViewById(R.id.timerlabel);

			// Assign cancel button
			cancelButton = (ImageView) view.findViewById(R.id.cancel);
			cancelButton.setOnClickListener(new CloseClickListener(this));

			pauseButton = (ImageView) view.findViewById(R.id.button_pause);
			pauseButton.setImageResource(R.drawable.pause);
			pauseButton.setOnClickListener(new PauseClickListener(this));

			// Assign play button
			playButton = (ImageView) view.findViewById(R.id.button_play);
			playButton.setImageResource(R.drawable.play);
			playButton.setOnClickListener(new PlayClickListener(this));

			// Assign Seek bar
			this.seekBar = (SeekBar) view
					.findViewById(R.id.SeekBarTestPlay);
			// A maximum of 99 matches the 0 to 99 percentages that updateProgress produces.
			this.seekBar.setMax(99);
			this.seekBar.setOnTouchListener(new SeekTouchListener(this));

			// Preparation runs off the main thread, and PrepareThread sends its ready message to
			// uiHandler.
			prepareThread = new PrepareThread(this);
			prepareThread.start();
			// The no-argument Handler constructor binds to the current thread's Looper, so
			// messages sent from the prepare thread are handled on the main thread.
			uiHandler = new PrepareHandler(this);

			SteamUtil.loadAdBanner(view, getActivity());
		} catch (Exception e) {
			// Ignore
		}
		return view;
	}

	/**
	 * Can run more than once, because each player is set to null after release and later calls
	 * skip it. It interrupts the prepare thread, which then releases what it made after this.
	 */
	public void releaseMedia() {
		// Destroy media player
		try {
			if (prepareThread != null) {
				prepareThread.interrupt();
			}
			if (uiHandler != null) {
				// PrepareHandler ignores the message's what value, so message 0 is handled like
				// the ready message: the dialog is dismissed and the tuning sound is stopped.
				uiHandler.sendEmptyMessage(0);
			}
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (tuningPlayer != null) {
				if (tuningPlayer.isPlaying()) {
					tuningPlayer.stop();
				}
				tuningPlayer.release();
				tuningPlayer = null;
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// Setup runs only on first creation; a restored fragment only switches the orientation
			// back to the sensor.
			if (savedInstanceState == null) {

				// Without a network, a toast is shown and the activity finishes, but the rest
				// of the setup still runs in this call.
				if (SteamUtil.isNetworkAvailable(getActivity()) == false) {
					SteamUtil.showCustomToast(getActivity(), getActivity(),
							getString(R.string.nonet));
					getActivity().finish();
				}

				String s = "";
				Bundle extras = getArguments();
				if (extras != null) {
					try {
						s = extras.getString("jsonObjectString");
						this.jsonString = s;
						json = new JSONObject(s);

					} catch (Exception e) {
						// Do nothing
					}
				}

				// Initialise media player
				if (mediaPlayer != null) {
					// A player left over from an earlier fragment is stopped but kept, and
					// otherwise a new one is created, so onActivityCreated always has a player to
					// attach the error listener to.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				} else {
					mediaPlayer = new MediaPlayer();
				}

				// The has_two_panes resource locks tablets to landscape and phones to portrait;
				// CloseClickListener sets the orientation back to the sensor.
				if (getActivity().getResources().getBoolean(R.bool.has_two_panes)) {
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setHasOptionsMenu(true);

				setRetainInstance(false);
				progressDialog = new ProgressDialog(getActivity());
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("Loading ...");
				progressDialog.show();

				// CallStateListener finishes the activity when the phone rings or goes off-hook;
				// onDestroy unregisters it.
				phoneListener = new CallStateListener(this);
				telephonyManager = (TelephonyManager) getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					telephonyManager.listen(phoneListener,
							PhoneStateListener.LISTEN_CALL_STATE);
				}

			} else {
				// Allow the app to support multiple orientations
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			// The listener is attached to whichever player mediaPlayer holds at this point.
			mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
		} catch (Exception e) {
			// Ignore
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Players are released, and the call listener dropped, before the superclass call.
		releaseMedia();
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}
}
