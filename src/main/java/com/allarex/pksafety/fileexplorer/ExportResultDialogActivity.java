/*
 * Shows the outcome of an export or import in a non-cancelable dialog built from the filename,
 * package count and operation type intent extras. Its OK button closes dialog and screen through
 * DialogOkClickListener, and its email button shares the file through ShareFileClickListener. The
 * screen finishes whenever it is paused, stopped or backed out of.
 */
package com.allarex.pksafety.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allarex.pksafety.R;

public class ExportResultDialogActivity extends Activity {

	Context context;
	Button okButton;
	AlertDialog alertDialog;

	void showResultDialog(){


		String filename;
		String totpack;
		String exportimporttype;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			filename = extras.getString("filename");
			totpack = extras.getString("totalPackages");
			exportimporttype = extras.getString("exportimporttype");
		}
		else{
			// Without extras the message reads "Total package exported Packages exported to
			// Export", built from these fallbacks.
			filename = "Export";
			totpack =  "Total package exported";
			exportimporttype = "export";

		}

		final View promptView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_export, null);
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setView(promptView);
		// Not cancelable, so back or an outside touch does not close the dialog; the OK button
		// does.
		alertDialog.setCancelable(false);

		TextView textView_header = promptView.findViewById(R.id.textView_header);

		TextView TextView_error_msg = promptView.findViewById(R.id.TextView_error_msg);
		// Only the exact string "export" gets the export wording; every other type is reported as
		// an import.
		if (exportimporttype.contentEquals("export")){
			textView_header.setText("Export packages");
			TextView_error_msg.setText(totpack + " Packages exported to "  + filename);
		}

		else{
			textView_header.setText("Import packages");
			TextView_error_msg.setText(totpack + " Packages imported from "  + filename);
		}

		Button b_email = promptView.findViewById(R.id.button_email);

		okButton = promptView.findViewById(R.id.button_OK);
		okButton.setOnClickListener(new DialogOkClickListener(this, alertDialog, exportimporttype));

		// With no file name the dialog is built but never shown, and the email button gets no
		// listener.
		if (filename != null && !filename.isEmpty()) {
			b_email.setOnClickListener(new ShareFileClickListener(this, filename));
			alertDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		showResultDialog();
	}
	@Override
	protected void onPause() {
		// Finishing on pause means that opening the share chooser from this dialog also ends this
		// screen.
		finish();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Pausing finishes this screen, so a dialog still showing goes with it.
		alertDialog.dismiss();
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}
}
