/*
 * Confirming exit stops and releases the audio player shared through AudioPlayerFragment, if one
 * exists, then finishes the activity and closes the exit dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

class YesExitListener implements View.OnClickListener {
    final MainActivity activity;

        YesExitListener(MainActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View vs)
        {
        	if (AudioPlayerFragment.mediaPlayer != null) {
    			
    			AudioPlayerFragment.mediaPlayer.stop();
    			AudioPlayerFragment.mediaPlayer.release();
    		}
        	
        	this.activity.finish();
            this.activity.exitDialog.dismiss();
            
            
        }
    }
