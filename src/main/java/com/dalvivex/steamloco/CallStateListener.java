package com.dalvivex.steamloco;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Calls finish() on getActivity() when the phone rings or a call is active, so the stream does not
 * keep playing during the call.
 */
class CallStateListener extends PhoneStateListener {
	final AudioPlayerFragment audioFragment;

	CallStateListener(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			audioFragment.getActivity().finish();
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			audioFragment.getActivity().finish();
		}

		super.onCallStateChanged(state, incomingNumber);
	}
}
