/*
 * Runs when the user confirms a deletion. It removes the notes row whose ID matches the stored id,
 * opens the note list, shows a short "Deleted" toast and closes the dialog. It reaches the
 * database helper and the starting activity through the DeleteClickListener that created it.
 */
package com.ixnotra.smarttoolsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SQLiteDatabase db = clickListener.activity.dbHelper.getWritableDatabase();
        db.delete("notes", "ID=?", new String[]{clickListener.id});
        Intent intent = new Intent(clickListener.activity.getApplicationContext(), NoteActivity.class);
        clickListener.activity.startActivity(intent);
        Toast.makeText(clickListener.activity, "Deleted", Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }

    public DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
