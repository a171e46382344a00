package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.MenuVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every test keeps the app's database in a folder of its own and closes it after. The helpers
 * walk the screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointDatabaseAtTemporaryFolder() {
        DatabaseHelper.dbFilePath = folder.getRoot().getPath() + "/";
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.closeDatabase();
    }

    /** Starts the screen that the given one last started, as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Launches MainAct and taps the grid entry with this name. */
    protected static MainAct tapHomeEntry(String name) {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_subject);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((MenuVo) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(null, i, i);
            }
        }
        return main;
    }

    protected static SubjectAct openList(String name) {
        return startNext(tapHomeEntry(name), SubjectAct.class);
    }

    protected static int imageOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }
}
