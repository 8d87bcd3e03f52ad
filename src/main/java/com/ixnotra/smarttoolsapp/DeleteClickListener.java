/*
 * Handles the note editor's delete button. A tap opens a Yes/No confirmation dialog. "No" only
 * dismisses it, and "Yes" hands off to DeleteConfirmListener, which reads the editor activity and
 * note ID kept here.
 */
package com.ixnotra.smarttoolsapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final NewNotesActivity activity;
    /**
     * ID of the note row to delete, taken from the editor's "ID" extra.
     */
    public final String id;

    public DeleteClickListener(NewNotesActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("You really want to delete?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })

                .setPositiveButton("Yes", new DeleteConfirmListener(this));
        builder.show();
    }
}
