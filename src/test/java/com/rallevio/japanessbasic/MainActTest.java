package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActTest extends AppTestBase {

    @Test
    public void launchInstallsDatabaseAndShowsGridWithCounts() {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        GridView grid = controller.get().findViewById(R.id.gv_subject);
        assertEquals(25, grid.getAdapter().getCount());
        assertEquals(DatabaseHelper.selectEnglishData("ALL").size(), ((com.rallevio.japanessbasic.vo.MenuVo) grid.getAdapter().getItem(0)).count);
    }
}
