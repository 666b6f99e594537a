/*
 * Opens or creates the local SQLite file holding a rates table, a second table of the same shape,
 * and a settings table. The tables and the settings row are created only when the file is first
 * made, and upgrades do nothing.
 */
package free.exrate.rivex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ExrateDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "exrate.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "Exrate";
    public static final String TABLE_NAME2 = "ExrateOld";
    public static final String TABLE_NAME3 = "ExrateSet";

    public ExrateDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The first two tables have identical column layouts; TOP is required, the other columns
        // may be null.
        final String CREATE_IT = "create table " + TABLE_NAME + " (_id INTEGER PRIMARY KEY,NAME TEXT,FULLNAME TEXT,VALUE INTEGER,TOP TEXT NOT NULL,TIME TEXT);";
        final String CREATE_IT2 = "create table " + TABLE_NAME2 + " (_id INTEGER PRIMARY KEY,NAME TEXT,FULLNAME TEXT,VALUE INTEGER,TOP TEXT NOT NULL,TIME TEXT);";
        final String CREATE_IT3 = "create table " + TABLE_NAME3 + " (_id INTEGER PRIMARY KEY,EXVAL1 TEXT,EXVAL2 TEXT,RATEVAL TEXT,RATESUM INTEGER,TIME TEXT);";
        // Seeds one settings row with empty strings and a zero sum, so later reads or updates of
        // the settings table find a row; the null id lets SQLite assign the key.
        final String SETTINGS = "INSERT INTO " + TABLE_NAME3 + " VALUES (null,'','','',0,'')";
        Log.i("ExrateExample", "Create database: " + TABLE_NAME);
        Log.i("ExrateExample", "Create database: " + TABLE_NAME2);
        Log.i("ExrateExample", "Create database: " + TABLE_NAME3);
        sqLiteDatabase.execSQL(CREATE_IT);
        sqLiteDatabase.execSQL(CREATE_IT2);
        sqLiteDatabase.execSQL(CREATE_IT3);
        sqLiteDatabase.execSQL(SETTINGS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
