/*
 * Opens reminders.db at version 1 and creates table tasks on first open. The same SQL string
 * serves both creation and upgrade, so a schema change means editing createTableSql and raising
 * the version.
 */
package app.ui.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reminders' database: one row of table tasks per reminder. time is "Not Set" and date NULL
 * for a reminder with nothing scheduled.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    public static final String createTableSql = "CREATE TABLE tasks(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, type TEXT, time TEXT, date TEXT)";

    public DatabaseHelper(Context context)
    {
        super(context, "reminders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any upgrade drops the table first, so all stored reminders are lost.
        db.execSQL("DROP TABLE IF EXISTS tasks");
        db.execSQL(createTableSql);
    }
}
