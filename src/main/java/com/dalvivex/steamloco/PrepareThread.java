package com.dalvivex.steamloco;

class PrepareThread extends Thread {
	final AudioPlayerFragment audioFragment;

	PrepareThread(AudioPlayerFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void run() {
		try {
			audioFragment.prepareAudio();
			// Interrupted by releaseMedia while preparing: release what was made since
			if (isInterrupted()) {
				audioFragment.releaseMedia();
			}
			// Message 1 is sent even when prepareAudio failed, because that method swallows its
			// own exceptions.
			audioFragment.uiHandler.sendMessage(audioFragment.uiHandler
					.obtainMessage(1));

		} catch (Exception e) {
			// Do nothing
		}
	}
}
