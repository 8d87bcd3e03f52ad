/*
 * Manages the SQLite file "notepad.db" holding a "notes" table with an autoincrement ID and two
 * text columns; onCreate builds the table, and onUpgrade drops and rebuilds it, discarding stored
 * rows.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDatabaseHelper extends SQLiteOpenHelper
{
    public static final String createTableSql = "CREATE TABLE "+ "notes"+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT, mID TEXT, NOTE TEXT)";
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + "notes");
        db.execSQL(createTableSql);
    }

    /**
     * Class constructor
     */
    public NotesDatabaseHelper(Context context)
    {
        // Existing installs reach onUpgrade only when this version number is raised above 1.
        super(context,"notepad.db",null, 1 );
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(createTableSql);
    }
}
