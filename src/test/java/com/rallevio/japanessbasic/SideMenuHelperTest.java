/*
 * Checks the list that SideMenuHelper builds for the main activity against counts queried straight
 * from DatabaseHelper. After one phrase is bookmarked, the test expects ten rows: a totals row, a
 * separator, and eight category rows. Each category row can hold up to three categories.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.helper.SideMenuHelper;
import com.rallevio.japanessbasic.vo.SideMenuVo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SideMenuHelperTest extends AppTestBase {

    @Test
    public void sideMenuListsTenRowsWithTheDatabasesCounts() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The test expects this to be the only bookmark, so the first row's count2 must come out
        // as 1.
        DatabaseHelper.updateBookmark(1, "Y");

        ArrayList<SideMenuVo> rows = SideMenuHelper.getSideMenuList(main);

        assertEquals(10, rows.size());
        assertEquals(DatabaseHelper.selectEnglishData("ALL").size(), rows.get(0).count1);
        assertEquals(1, rows.get(0).count2);
        assertEquals(SideMenuHelper.TYPE_SEPARATE, rows.get(1).type1);
        // Rows 2 to 9 are category rows. Each slot's count must equal the size of
        // selectEnglishData for that slot's type, and the type doubles as the assertion message. A
        // row whose type2 is TYPE_EMPTY holds a single category, so only its first slot is
        // checked.
        for (SideMenuVo row : rows.subList(2, 10)) {
            assertEquals(row.type1, DatabaseHelper.selectEnglishData(row.type1).size(), row.count1);
            if (!SideMenuHelper.TYPE_EMPTY.equals(row.type2)) {
                assertEquals(row.type2, DatabaseHelper.selectEnglishData(row.type2).size(), row.count2);
                assertEquals(row.type3, DatabaseHelper.selectEnglishData(row.type3).size(), row.count3);
            }
        }
        // The last row has coffee shop in its first slot and nothing in its third.
        assertEquals(SideMenuHelper.TYPE_COFFEE_SHOP, rows.get(9).type1);
        assertEquals(SideMenuHelper.TYPE_EMPTY, rows.get(9).type3);
        assertEquals("우체국", SideMenuHelper.getSideMenuDesc(rows.get(5).type2));
    }
}
