/*
 * Gives tests direct access to the Exrate table through ExrateDatabase, opening and closing a
 * connection per call so each call sees what earlier calls and the app have written.
 */
package free.exrate.rivex;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Test helper: writes and reads rows of the Exrate table. */
final class Rates {

    static void add(String name, String value, String top) {
        ContentValues row = new ContentValues();
        row.put("NAME", name);
        // FULLNAME is the name plus " money", which is how seeded rows appear in all() and in the
        // expected strings.
        row.put("FULLNAME", name + " money");
        row.put("VALUE", value);
        row.put("TOP", top);
        SQLiteDatabase db = new ExrateDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert(ExrateDatabase.TABLE_NAME, null, row);
        db.close();
    }

    /** Every row as "NAME FULLNAME VALUE TOP", in the list's order. */
    static String all() {
        SQLiteDatabase db = new ExrateDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The same ORDER BY as update.LoadRates, so line n of the result matches list position n.
        Cursor c = db.rawQuery("select NAME, FULLNAME, VALUE, TOP from Exrate order by TOP desc, NAME", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(' ').append(c.getString(3)).append('\n');
        c.close();
        db.close();
        return rows.toString();
    }
}
