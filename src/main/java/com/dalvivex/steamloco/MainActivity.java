/*
 * Adds FragFolder on a first start and builds a single yes/no exit dialog, reused for every back
 * press at the top level. onBackPressed reads the open folder through AppConstants.folder, which
 * FragFolder sets.
 */
package com.dalvivex.steamloco;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The launcher: the folder list, and on two-pane layouts the pane R.id.note beside it. Back inside
 * a folder returns to the folders; back at the folders asks whether to quit.
 */
public class MainActivity extends FragmentActivity {

	Dialog exitDialog;
	int exitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After recreation the fragment manager restores FragFolder, so it is added only when
		// there is no saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.folders, new FragFolder()).commit();
		}

		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.diag_enter2);
		TextView text = (TextView) exitDialog.findViewById(R.id.txt);
		text.setText(getString(R.string.exit));
		Button btnNo = (Button) exitDialog.findViewById(R.id.btn1);
		btnNo.setText(getString(R.string.no));
		btnNo.setOnClickListener(new NoExitListener(this));
		Button btnYes = (Button) exitDialog.findViewById(R.id.btn2);
		btnYes.setText(getString(R.string.yes));
		btnYes.setOnClickListener(new YesExitListener(this));
	}

	@Override
	public void onBackPressed() {
		// Inside a folder, back lists the folders again instead of leaving. At the top level it
		// only shows the dialog, and its listeners decide what happens.
		if (AppConstants.folder.currentFolder.length() > 0) {
			AppConstants.folder.showFolders("");
		} else {
			exitCount++;
			exitDialog.show();
		}
	}
}
