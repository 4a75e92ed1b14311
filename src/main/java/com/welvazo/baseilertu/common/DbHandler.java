/*
 * Creates and upgrades the SQLite schema: five tables for the user's data, plus a languages table
 * seeded once from a raw JSON array. An upgrade drops every table and recreates it, so all local
 * data is lost and the languages are reloaded from the resource. clearData empties only the user
 * tables. getLanguage reads one language entry by its position in the JSON array. Both close the
 * helper when they finish, so a later use of the same instance reopens the connection.
 */
package com.welvazo.baseilertu.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.entity.Language;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * The app's SQLite database "policeiludb": the signed-in user's friends, groups, conversations and
 * messages (DataManager), and the language texts, loaded from res/raw/languages.json when the
 * database is created.
 */
public class DbHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "policeiludb";
    /**
     * Raising this number makes onUpgrade drop and rebuild every table on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Tables that clearData empties and onUpgrade drops; the languages table is handled on its
     * own.
     */
    private static final String[] USER_TABLES = {"users", "chat_groups", "group_users", "conversations", "messages"};

    private final Context context;

    public DbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new helper on every call, not a shared one.
     */
    public static DbHandler getInstance(Context context) {
        return new DbHandler(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY, username TEXT, first_name TEXT, last_name TEXT,"
                + " phone TEXT, type TEXT, active INTEGER, image_url TEXT, image_path TEXT)");
        db.execSQL("CREATE TABLE chat_groups (id INTEGER PRIMARY KEY, group_name TEXT, image_url TEXT, image_path TEXT)");
        // The composite key lets DataManager.saveGroupUser ignore memberships it has already
        // stored.
        db.execSQL("CREATE TABLE group_users (group_id INTEGER, user_id INTEGER, PRIMARY KEY (group_id, user_id))");
        // Keyed by (id, type) because a friend id and a group id can be equal.
        db.execSQL("CREATE TABLE conversations (id INTEGER, type TEXT, name TEXT, total_new_message INTEGER,"
                + " last_message TEXT, last_recieved TEXT, image_path TEXT, image_url TEXT, PRIMARY KEY (id, type))");
        db.execSQL("CREATE TABLE messages (id TEXT PRIMARY KEY, conversation_id INTEGER, conversation_type TEXT,"
                + " message_type TEXT, status TEXT, message TEXT, image_path TEXT, image_url TEXT, sender_id INTEGER,"
                + " send_time TEXT)");
        // idx is the entry's zero-based position in the JSON array, the same index getLanguage
        // takes.
        db.execSQL("CREATE TABLE languages (idx INTEGER PRIMARY KEY, data TEXT)");
        try (InputStream in = context.getResources().openRawResource(R.raw.languages)) {
            // The \A delimiter makes Scanner return the whole stream as one token. An empty file
            // makes next() throw NoSuchElementException.
            JSONArray languages = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < languages.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("idx", i);
                values.put("data", languages.getJSONObject(i).toString());
                db.insert("languages", null, values);
            }
        } catch (Exception e) {
            // Any read or parse failure propagates out of onCreate, so opening the database fails.
            throw new IllegalStateException("res/raw/languages.json", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : USER_TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        db.execSQL("DROP TABLE IF EXISTS languages");
        onCreate(db);
    }

    /**
     * Deletes the signed-in user's data; the language texts stay.
     */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : USER_TABLES) {
            db.delete(table, null, null);
        }
        // Closes this helper's connection; a later call on the same instance reopens it.
        close();
    }

    /**
     * Closes the connection afterwards, as clearData does, since callers make a new DbHandler for each use.
     */
    public Language getLanguage(int index) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM languages WHERE idx = ?",
                new String[]{String.valueOf(index)});
        try {
            // When no row has this index, moveToFirst returns false and getString throws, which is
            // rethrown as IllegalStateException.
            cursor.moveToFirst();
            return new Language(cursor.getString(0));
        } catch (Exception e) {
            throw new IllegalStateException("language " + index, e);
        } finally {
            cursor.close();
            close();
        }
    }
}
