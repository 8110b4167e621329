/*
 * SQLite store of favourites in favorites.db: one table with an autoincrement id and three text
 * columns. add inserts a row, remove deletes every row matching all three values, and getAll reads
 * rows in id order. Each method closes the helper before returning. The position is stored as
 * decimal text, so 3 is read back as "3".
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavoritesRepository extends SQLiteOpenHelper {

    public static final String TABLE = "favorites";

    public FavoritesRepository(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version changes nothing in an existing
        // table.
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<FavoriteItem> getAll() {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"title", "description", "number"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                items.add(new FavoriteItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        // Closed only after the cursor, which try-with-resources has already closed.
        close();
        return items;
    }

    public void add(String name, String path, int position) {
        ContentValues values = new ContentValues();
        values.put("title", name);
        values.put("description", path);
        values.put("number", String.valueOf(position));
        // Duplicates are not checked, so adding the same item twice gives two rows, and a single
        // remove deletes both.
        getWritableDatabase().insert(TABLE, null, values);
        close();
    }

    public void remove(String name, String path, int position) {
        getWritableDatabase().delete(TABLE, "title = ? AND description = ? AND number = ?",
                new String[]{name, path, String.valueOf(position)});
        close();
    }
}
