/*
 * Checks MainAct's launch work: it installs the bundled database into the test's folder and fills
 * the home grid with count badges. A database file that is out of date, or lacks the app's tables,
 * is replaced, and its bookmarks are carried over. installDatabase writes a device-like file
 * before launch, so the stored version decides between the replace and keep paths. Further tests
 * cover the TTS settings menu, the exit dialog on back and which banner views show.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.MenuVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActTest extends AppTestBase {

    private static TextView badge(GridView grid, int position) {
        // Builds a fresh grid cell, so the badge reflects the adapter's current data rather than a
        // recycled view.
        View item = grid.getAdapter().getView(position, null, grid);
        return item.findViewById(R.id.tv_count);
    }

    @Test
    public void launchInstallsDatabaseAndShowsGridWithCounts() {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        GridView grid = controller.get().findViewById(R.id.gv_subject);

        // There are 25 entries. The first is the all entry, whose badge equals the row count of
        // lang_data.
        assertEquals(25, grid.getAdapter().getCount());
        MenuVo all = (MenuVo) grid.getAdapter().getItem(0);
        assertEquals("전체", all.name);
        long rows = DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), "lang_data");
        assertEquals(String.valueOf(rows), badge(grid, 0).getText().toString());
        // Entry 1 counts bookmarks, going by the check below, and its badge is hidden while the
        // count is zero.
        assertEquals(View.GONE, badge(grid, 1).getVisibility());

        DatabaseHelper.updateBookmark(3, "Y");
        // Pause then resume reloads the counts, so the one bookmark set on id 3 shows as a badge
        // of 1.
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge(grid, 1).getVisibility());
        assertEquals("1", badge(grid, 1).getText().toString());
    }

    /** Installs the bundled database at the app's path as it would stand on a device, at version ver. */
    private void installDatabase(int ver, long bookmarkedId, String oldKorean) throws Exception {
        // The same path DatabaseHelper uses, inside this test's temporary folder.
        File file = new File(DatabaseHelper.dbFilePath + DatabaseHelper.dbFileName);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(DatabaseHelper.dbFileName);
             FileOutputStream out = new FileOutputStream(file)) {
            // Copies the bundled asset as a first install would leave it.
            in.transferTo(out);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Stamps the version the launch compares. One row is then bookmarked and given a text that
        // differs from the bundle's, to see which of the two survives.
        db.execSQL("UPDATE db_info SET ver = ?", new Object[] { ver });
        ContentValues values = new ContentValues();
        values.put("book_mark", "Y");
        values.put("korean", oldKorean);
        db.update("lang_data", values, "id = ?", new String[] { String.valueOf(bookmarkedId) });
        db.close();
    }

    @Test
    public void launchReplacesOutdatedDatabaseKeepingBookmarks() throws Exception {
        // 14 is below the version the launch ends with, 15 by the assertion below, so the file is
        // replaced. The bookmark on id 5 comes over, but its text is the bundle's again, and it is
        // the only bookmark.
        installDatabase(14, 5, "old text");

        Robolectric.buildActivity(MainAct.class).setup();

        assertEquals(15, DatabaseUtils.longForQuery(DatabaseHelper.getDatabase(), "SELECT max(ver) FROM db_info", null));
        assertEquals("Y", DatabaseHelper.selectEnglish(5).bookMark);
        assertFalse("old text".equals(DatabaseHelper.selectEnglish(5).korean));
        assertEquals(1, DatabaseHelper.selectDataCountForBookmark());

        // a file without the app's tables is replaced too
        DatabaseHelper.closeDatabase();
        File file = new File(DatabaseHelper.dbFilePath + DatabaseHelper.dbFileName);
        // An empty database file with no tables at all; the launch still installs version 15.
        file.delete();
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        Robolectric.buildActivity(MainAct.class).setup();
        assertEquals(15, DatabaseUtils.longForQuery(DatabaseHelper.getDatabase(), "SELECT max(ver) FROM db_info", null));
    }

    @Test
    public void launchKeepsCurrentDatabase() throws Exception {
        // At version 15 the file is kept as it is, including the row's own text and its bookmark.
        installDatabase(15, 5, "my own text");

        Robolectric.buildActivity(MainAct.class).setup();

        assertEquals("my own text", DatabaseHelper.selectEnglish(5).korean);
        assertEquals("Y", DatabaseHelper.selectEnglish(5).bookMark);
    }

    @Test
    public void menuOpensTtsSettingsAndBackAsksToExit() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();

        shadowOf(main).clickMenuItem(R.id.menu_tts);
        // The TTS menu item starts the system TTS settings screen by its action.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.settings.TTS_SETTINGS", settings.getAction());

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_exit), shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the exit dialog, and the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal posted by the click before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannersFallBackToAdfit() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();

        // In the test environment the first two banner views stay hidden and the third shows.
        assertEquals(View.GONE, main.findViewById(R.id.adview_admob).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adview_admob_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adview_adam).getVisibility());
    }
}
