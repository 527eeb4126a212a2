/*
 * Declining the exit prompt resets the activity's exit counter to 0, so counting starts over, and
 * closes the exit dialog.
 */
package com.dalvivex.steamloco;

import android.view.View;

class NoExitListener implements View.OnClickListener {
    final MainActivity activity;

        NoExitListener(MainActivity activity) {
            this.activity = activity;
            
        }
        @Override
        public void onClick(View vs)
        {
        	this.activity.exitCount=0;
            this.activity.exitDialog.dismiss();
            
        }
    }
