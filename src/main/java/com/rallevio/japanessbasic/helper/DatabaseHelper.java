/*
 * Keeps one shared SQLite handle to a phrase database that is copied from the app's assets into a
 * fixed directory, and provides static methods to read, count, insert, update and delete rows of
 * lang_data. createDatabase must run before the other methods, because getDatabase only opens an
 * existing file. Reads reuse the open handle. Each write method closes it in its finally block, so
 * the next getDatabase call reopens the file. When createDatabase replaces an outdated copy, it
 * reads the bookmarked rows from the old file and writes their book_mark values back into the new
 * one by id.
 */
package com.rallevio.japanessbasic.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rallevio.japanessbasic.util.Base64Util;
import com.rallevio.japanessbasic.vo.LanguageVo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DatabaseHelper {
    /**
     * Shared by every method. It is null before the first open or after a failed open, and it may
     * be a closed handle after a write.
     */
    private static SQLiteDatabase db;
    /**
     * Directory only: getDatabase and createDatabase append dbFileName to it, so it has to end
     * with a separator.
     */
    public  static String dbFilePath = "/data/data/com.rallevio.japanessbasic/database/";
    /**
     * Used both as the asset name to copy from and as the file name on disk.
     */
    public  static String dbFileName = "japanessbasic.sqlite";

    // Minimum version of the bundled database expected by this build.
    private static int DB_VER = 15;

    public DatabaseHelper() {}

    // Returns the shared database, reopening it if it was closed.
    public static SQLiteDatabase getDatabase() {
        // Reopens when the last write method closed the handle. If opening fails, the method
        // returns null, and callers that don't catch exceptions will throw on it.
        if (db == null || !db.isOpen()) {
            try {
                db = SQLiteDatabase.openDatabase(dbFilePath + dbFileName,
                        null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                e.printStackTrace();
                db = null;
            }
        }
        return db;
    }

    // Closes the shared database.
    public static void closeDatabase() {
        try {
            if (db == null && !db.isOpen()) return;
            db.close();
        } catch (Exception ignored) {}
    }

    // Copies the bundled database from the assets when it is missing or outdated,
    // keeping the bookmarks of the previous copy.
    public static void createDatabase(Context context) {
        // key
        try {
            // Runs on every call, before any file check, so it happens whether or not a copy
            // follows. An exception leaves a field as it was.
            SimsimApiHelper.key1 = Base64Util.decode(SimsimApiHelper.key1);
            SimsimApiHelper.key2 = Base64Util.decode(SimsimApiHelper.key2);
        } catch (Exception ignored) {}


        AssetManager mngr = null;
        BufferedInputStream is = null;
        FileOutputStream fos = null;
        ArrayList<LanguageVo> list = null;

        try {
            File dbDir = new File(dbFilePath);
            File  dbFile = new File(dbFilePath + dbFileName);

            // Existing database file: replace it only when it is outdated
            if (dbFile.exists()) {
                // checkVer opens the shared handle. If it returns true, nothing is copied, and the
                // finally block finds both streams still null.
                if (checkVer()) {
                    return;
                }
                // Remember bookmarks before the old file is deleted. A file without the app's
                // tables has none to keep and is replaced all the same.
                try {
                    // Only the id and bookMark of each row are used later. If the query throws,
                    // list stays null and no bookmarks are restored.
                    list = selectEnglishDataOfBookmark();
                } catch (Exception ignored) {}
                // The open handle belongs to the file about to be deleted, so it is closed first.
                closeDatabase();
                dbFile.delete();
            }

            // Create the directory if it does not exist.
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }

            // Creates an empty file. The loop below fills it from the asset.
            dbFile.createNewFile();

            mngr = context.getResources().getAssets();
            fos  = new FileOutputStream(dbFile);
            is   = new BufferedInputStream(mngr.open(dbFileName));

            byte[] buf = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop. Each chunk of up to
            // 1024 bytes is written as soon as it is read.
            while ((length = is.read(buf)) > 0) {
                fos.write(buf, 0, length);
                fos.flush();
            }
            fos.close();
            is.close();

            // Restore the remembered bookmarks into the new copy
            if (list != null) {
                // This runs after the new file is complete. Each updateBookmark call reopens and
                // closes the shared handle, and only rows whose id still exists in the new copy
                // are changed.
                for (int i = 0 ; i < list.size(); i++) {
                    LanguageVo lvo = list.get(i);
                    updateBookmark(lvo.id, lvo.bookMark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) try {is.close();} catch (Exception ignored) {}
            if (fos != null) try {fos.close();} catch (Exception ignored) {}
        }
    }

    /*******************************************************************************************************************
     * Compares the version of the installed database with DB_VER.
     * @return false if the installed database is older or cannot be read
     ******************************************************************************************************************/
    public static boolean checkVer() {
        // Example: if max(ver) is 14, then 14 < 15 returns false and the file is recopied, while
        // 15 or more returns true. A missing db_info table or a null handle throws, which also
        // returns false.
        SQLiteDatabase sqlDb;
        try {
            sqlDb = getDatabase();
            String query = "SELECT max(ver) FROM db_info";
            Cursor cursor = sqlDb.rawQuery(query, null);
            while(cursor.moveToNext()){
                int ver = cursor.getInt(0);
                if (ver < DB_VER) {
                    cursor.close();
                    return false;
                }
                // max() without GROUP BY yields a single row, so only the first row is checked.
                break;
            }
            cursor.close();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns one count per type, plus the keys 'ALL' and 'BOOKMARK'. Example: 3 rows of type A
     * and 2 of type B, one of them bookmarked, give {A=3, B=2, ALL=5, BOOKMARK=1}.
     */
    public static HashMap<String, Integer> selectDataCount() {
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        SQLiteDatabase sqlDb = null;

        String query = "";
        query += "SELECT type, count(*) FROM lang_data GROUP BY type ";
        query += "UNION ALL " +
                "SELECT 'ALL', count(*) FROM lang_data ";
        query += "UNION ALL " +
                "SELECT 'BOOKMARK', count(*) FROM lang_data WHERE book_mark = 'Y'";

        sqlDb = getDatabase();
        Cursor cursor = sqlDb.rawQuery(query, null);

        while(cursor.moveToNext()) {
            String colName   = cursor.getString(0);
            int colCount     = cursor.getInt(1);
            result.put(colName, colCount);
        }
        cursor.close();

        return result;
    }

    /**
     * The count is in column 1, because column 0 holds the literal 'BOOKMARK'. The aggregate
     * returns one row, so the loop returns on its first pass.
     */
    public static int selectDataCountForBookmark() {
        SQLiteDatabase sqlDb = null;

        String query = "";
        query += "SELECT 'BOOKMARK', count(*) FROM lang_data WHERE book_mark = 'Y'";

        sqlDb = getDatabase();
        Cursor cursor = sqlDb.rawQuery(query, null);

        while(cursor.moveToNext()) {
            int colCount     = cursor.getInt(1);
            cursor.close();
            return colCount;
        }
        cursor.close();

        return 0;
    }

    public static ArrayList<LanguageVo> selectEnglishData(String type) {
        ArrayList<LanguageVo> result = new ArrayList<LanguageVo>();

        String query = "";
        String[] args = null;
        // SideMenuHelper.TYPE_ALL skips the WHERE clause. Any other value, null included, is bound
        // as a parameter. Both branches sort by id.
        if (!SideMenuHelper.TYPE_ALL.equals(type)) {
            query += "SELECT id, type, book_mark, japaness, korean, description, url FROM lang_data WHERE type = ? ";
            args = new String[] { type };
        } else {
            query += "SELECT id, type, book_mark, japaness, korean, description, url FROM lang_data ";
        }
        query += "ORDER BY id";

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(query, args);

        long id;
        String t;
        String bookMark;
        String japaness;
        String korean;
        String desc;
        String url;
        LanguageVo lvo;
        while(cursor.moveToNext()) {
            id           = cursor.getLong(0);
            t            = cursor.getString(1);
            bookMark     = cursor.getString(2);
            japaness     = cursor.getString(3);
            korean  	 = cursor.getString(4);
            desc         = cursor.getString(5);
            url          = cursor.getString(6);

            lvo = new LanguageVo(id, t, bookMark, japaness, korean, desc, url);

            result.add(lvo);
        }
        cursor.close();
        return result;
    }

    /**
     * Sorted by type rather than by id. createDatabase uses this list to carry bookmarks over to a
     * new copy.
     */
    public static ArrayList<LanguageVo> selectEnglishDataOfBookmark() {
        ArrayList<LanguageVo> result = new ArrayList<LanguageVo>();

        // bookMark: Y
        String query = "";
        query = "" +
                "SELECT id, type, book_mark, japaness, korean, description, url " +
                "FROM lang_data " +
                "WHERE book_mark = 'Y' ";

        query += "ORDER BY type";
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(query, null);

        long id;
        String t;
        String bookMark;
        String japaness;
        String korean;
        String desc;
        String url;
        LanguageVo lvo;
        while(cursor.moveToNext()) {
            id           = cursor.getLong(0);
            t            = cursor.getString(1);
            bookMark     = cursor.getString(2);
            japaness     = cursor.getString(3);
            korean  	 = cursor.getString(4);
            desc         = cursor.getString(5);
            url          = cursor.getString(6);

            lvo = new LanguageVo(id, t, bookMark, japaness, korean, desc, url);

            result.add(lvo);
        }
        cursor.close();
        return result;
    }

    /**
     * The id is a long concatenated into the SQL, so it adds only digits and a possible minus
     * sign. The method returns null when no row matches, and the row read last when several match.
     */
    public static LanguageVo selectEnglish(long id) {
        LanguageVo lvo = null;

        String query = "";
        query += "" +
                "SELECT id, type, book_mark, japaness, korean, description, url " +
                "FROM lang_data " +
                "WHERE id = " + id;

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String t;
        String bookMark;
        String japaness;
        String korean;
        String desc;
        String url;
        while(cursor.moveToNext()) {
            t            = cursor.getString(1);
            bookMark     = cursor.getString(2);
            japaness     = cursor.getString(3);
            korean  	 = cursor.getString(4);
            desc         = cursor.getString(5);
            url          = cursor.getString(6);

            // Uses the id argument rather than column 0, which the query matched to it.
            lvo = new LanguageVo(id, t, bookMark, japaness, korean, desc, url);
        }
        cursor.close();
        return lvo;
    }

    public static void deleteEnglishData(long id) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            // Deletes at most the rows whose id equals the argument. An id with no row changes
            // nothing.
            db.delete("lang_data", "id = ?", new String[] { String.valueOf(id) });
        } catch (Exception e) {
            Log.e("deleteEnglishData", e.toString());
        } finally {
            if (db != null) try { db.close(); } catch (Exception ignored) {}
        }
    }

    public static void updateEnglish(LanguageVo lvo) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();

            ContentValues values = new ContentValues();
            values.put("type",         lvo.type);
            values.put("book_mark",    lvo.bookMark);
            values.put("japaness",     lvo.japaness);
            values.put("korean",  lvo.korean);
            values.put("description",  lvo.description);
            // Writes every column except url, so the row keeps its current url.
            db.update("lang_data", values, "id = ?",
                    new String[] { String.valueOf(lvo.id) });

        } catch (Exception e) {
            Log.e("updateEnglish", e.toString());
        } finally {
            if (db != null) try { db.close(); } catch (Exception ignored) {}
        }
    }

    public static void insertEnglish( LanguageVo lvo) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();

            Calendar calendar = Calendar.getInstance();
            ContentValues values = new ContentValues();
            // The id is the current time in milliseconds. Two inserts within the same millisecond
            // would use the same id; if the table rejects that, insertOrThrow throws and the error
            // is only logged.
            values.put("id",            calendar.getTime().getTime());
            values.put("type",          lvo.type);
            values.put("book_mark",     lvo.bookMark);
            values.put("japaness",      lvo.japaness);
            values.put("korean",        lvo.korean);
            values.put("description",   lvo.description);

            // url is not set, so the new row gets the column's default.
            db.insertOrThrow("lang_data", null, values);
        } catch (Exception e) {
            Log.e("insertEnglish", e.toString());
        } finally {
            if (db != null) try { db.close(); } catch (Exception ignored) {}
        }
    }

    public static void updateBookmark(long id, String type) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();

            ContentValues values = new ContentValues();
            // Stores the given value in book_mark as is. The counting and bookmark queries only
            // treat 'Y' as bookmarked.
            values.put("book_mark", type);
            db.update("lang_data", values, "id = ?",
                    new String[] { String.valueOf(id) });
        } catch (Exception e) {
            Log.e("updateBookmark", e.toString());
        } finally {
            if (db != null) try { db.close(); } catch (Exception ignored) {}
        }
    }
}
