/*
 * Keeps every calculator's history rows in one SQLite table, keyed by calculator name. insert adds
 * a row, showHistory reads one name's texts, and deleteRecords removes only that name's rows, so
 * the rows of other names survive.
 */
package apva.voice.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps each calculator's history rows, by calculator name, in the order they were written.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT ids only grow, so ordering by _id gives the rows in the order they were
		// written, even after deletes.
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, calc_name TEXT, text TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(String calcName, String text) {
		ContentValues values = new ContentValues();
		values.put("calc_name", calcName);
		values.put("text", text);
		getWritableDatabase().insert("history", null, values);
	}

	public ArrayList<String> showHistory(String calcName) {
		ArrayList<String> list = new ArrayList<String>();
		// The name is bound as an argument rather than pasted into the SQL, so any string matches
		// exactly. Rows come back oldest first, and a name with no rows gives an empty list.
		Cursor cursor = getReadableDatabase().query("history", new String[] { "text" }, "calc_name = ?",
				new String[] { calcName }, null, null, "_id");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	public void deleteRecords(String calcName) {
		getWritableDatabase().delete("history", "calc_name = ?", new String[] { calcName });
	}
}
