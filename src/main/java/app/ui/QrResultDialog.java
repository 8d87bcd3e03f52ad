/*
 * Builds and shows a dialog with the text of a decoded scan result, offering to dismiss it, copy
 * it or search the web for it. As a Runnable it can be posted to the main thread, which creating
 * and showing an AlertDialog requires. It reads the owner's activity for context and its scanner
 * for restarting the preview.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.zxing.Result;
import com.ixnotra.smarttoolsapp.ScanCallback;

public class QrResultDialog implements Runnable {
	public final ScanCallback owner;
	public final Result result;

	public QrResultDialog(ScanCallback owner, Result result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setCancelable(true);
		builder.setTitle("Scanner Result");
		builder.setMessage(result.getText());
		// This later call overrides setCancelable(true) above, so back presses and outside taps
		// don't dismiss the dialog and only a button closes it.
		builder.setCancelable(false);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancel and Copy both call scanner.startPreview() before closing; Go does not.
				owner.activity.codeScanner.startPreview();
				dialog.cancel();
			}
		});
		builder.setNeutralButton("Copy", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip holds the raw result text, labelled "data".
				clipboard.setPrimaryClip(ClipData.newPlainText("data", result.getText()));
				owner.activity.codeScanner.startPreview();
				dialog.cancel();
				Toast.makeText(owner.activity, "Copy to Clipboard", Toast.LENGTH_SHORT).show();
			}
		});
		builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The scanner preview stays stopped here and the dialog is left to close itself
				// after the click.
				try {
					Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
					intent.putExtra(SearchManager.QUERY, result.getText());
					owner.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(owner.activity, "An Error Occur!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.create().show();
	}
}
