/*
 * Runnable that updateProgress posts once a second. It refreshes the seek bar, which posts the
 * next run while the player is playing, and then writes the position as minutes and seconds into
 * the timer label.
 */
package com.dalvivex.steamloco;

class TimerUpdater implements Runnable 
{
final AudioPlayerFragment audioFragment;
TimerUpdater(AudioPlayerFragment audioFragment) 
{
    this.audioFragment=audioFragment;
}


@Override
public void run() {

    // Seekbar progress
    audioFragment.updateProgress();

    // Timer Label

    long currentPosition = 0;
    // A null player shows 0:00 instead of throwing.
    if (AudioPlayerFragment.mediaPlayer != null) {
        currentPosition = AudioPlayerFragment.mediaPlayer
                .getCurrentPosition();
    }

    // Displaying time completed playing
    int totalSeconds = (int) (currentPosition / 1000);
    int mins = totalSeconds / 60;
    int secondsPart = totalSeconds % 60;

    // Seconds are padded to two digits, so 65000 ms gives 65 seconds and shows 1:05, while 125000
    // ms shows 2:05.
    if (secondsPart < 10) {
        audioFragment.timerLabel.setText(mins + ":0" + secondsPart);
    } else {
        audioFragment.timerLabel.setText(mins + ":" + secondsPart);
    }

}
}
