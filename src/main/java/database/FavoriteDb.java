package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.AudioItem;

/**
 * The app's one local database. "favorites" holds the liked stories; "stories" holds every story
 * a list screen has loaded, so that they can still be found offline. Both have the same columns.
 * Each call closes the database again, as the screens open a helper per row and never close it.
 */
public class FavoriteDb extends SQLiteOpenHelper {
    private static final String FAVORITES = "favorites";
    private static final String STORIES = "stories";
    private static final String COLUMNS = "(id TEXT, thumbnail TEXT, title TEXT, stt TEXT, linkAudio TEXT, type TEXT, favorite TEXT, content TEXT)";

    public FavoriteDb(Context context) {
        super(context, "biblestories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + FAVORITES + " " + COLUMNS);
        db.execSQL("CREATE TABLE " + STORIES + " " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Number of liked rows with this id and type; 0 when the story is not a favourite. */
    public int checkFavorite(String id, String type) {
        return count(FAVORITES, id, type);
    }

    public void addFavorite(AudioItem item) {
        insert(FAVORITES, item);
    }

    public void removeFavorite(String id) {
        getWritableDatabase().delete(FAVORITES, "id = ?", new String[]{id});
        close();
    }

    /** Number of stored rows with this id and type; 0 when the story is not stored yet. */
    public int getStoryCount(String id, String type) {
        return count(STORIES, id, type);
    }

    public void addStory(AudioItem item) {
        insert(STORIES, item);
    }

    /** Every story the list screens have stored. */
    public ArrayList<AudioItem> getAllFavorites() {
        return all(STORIES);
    }

    public ArrayList<AudioItem> getLikedStories() {
        return all(FAVORITES);
    }

    private int count(String table, String id, String type) {
        int count = (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "id = ? AND type = ?", new String[]{id, type});
        close();
        return count;
    }

    private void insert(String table, AudioItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("thumbnail", item.getAudioThumbnailUrl());
        values.put("title", item.getAudioTitle());
        values.put("stt", item.getStt());
        values.put("linkAudio", item.getLinkAudio());
        values.put("type", item.getType());
        values.put("favorite", item.getFavorite());
        values.put("content", item.getContent());
        getWritableDatabase().insert(table, null, values);
        close();
    }

    private ArrayList<AudioItem> all(String table) {
        ArrayList<AudioItem> items = new ArrayList<AudioItem>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            items.add(new AudioItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        close();
        return items;
    }
}
