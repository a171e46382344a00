/*
 * Drives SubjectAct through AppTestBase's openList and compares what its ListView adapter shows
 * with DatabaseHelper queries. The first test covers one category's rows: the title, text, icon
 * and a star that toggles the bookmark. The second covers the whole-list and bookmark entries. The
 * third uses edit mode to check rows, then deletes them and confirms they are gone from both the
 * database and the adapter.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.LanguageVo;

import java.util.List;

import org.junit.Test;

public class SubjectActTest extends AppTestBase {

    @Test
    public void listShowsPhrasesOfTheCategoryAndStarTogglesBookmark() {
        SubjectAct subject = openList("호텔");
        // The action bar title is the app name, " - ", and the label that was opened.
        assertEquals(subject.getString(R.string.app_name) + " - 호텔", subject.getSupportActionBar().getTitle());

        ListView list = subject.findViewById(R.id.lv_english);
        List<LanguageVo> hotel = DatabaseHelper.selectEnglishData("HOTEL");
        // The adapter has one entry for each phrase in the HOTEL category.
        assertEquals(hotel.size(), list.getAdapter().getCount());

        // Passing null as the recycled view makes the adapter inflate a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(hotel.get(0).japaness, ((TextView) row.findViewById(R.id.tv_japaness)).getText().toString());
        assertEquals(hotel.get(0).korean, ((TextView) row.findViewById(R.id.tv_korean)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_description).getVisibility());
        assertEquals(R.drawable.hotel, imageOf(row.findViewById(R.id.iv_icon)));
        ImageView star = row.findViewById(R.id.iv_bookmark);
        assertEquals(R.drawable.star_gray, imageOf(star));

        // Each click flips the star's drawable and writes the new state to the database: gray/N
        // becomes green/Y, and a second click goes back to N.
        star.performClick();
        assertEquals(R.drawable.star_green, imageOf(star));
        assertEquals("Y", DatabaseHelper.selectEnglish(hotel.get(0).id).bookMark);
        star.performClick();
        assertEquals("N", DatabaseHelper.selectEnglish(hotel.get(0).id).bookMark);
    }

    @Test
    public void allAndBookmarkEntriesListTheirRows() {
        ListView all = openList("전체").findViewById(R.id.lv_english);
        assertEquals(DatabaseHelper.selectEnglishData("ALL").size(), all.getAdapter().getCount());

        // Bookmarking ids 2 and 30 means the bookmark list must hold exactly these two rows.
        DatabaseHelper.updateBookmark(2, "Y");
        DatabaseHelper.updateBookmark(30, "Y");

        ListView bookmarks = openList("즐겨찾기").findViewById(R.id.lv_english);
        assertEquals(2, bookmarks.getAdapter().getCount());
        assertEquals("Y", ((LanguageVo) bookmarks.getAdapter().getItem(1)).bookMark);
    }

    @Test
    public void deleteRemovesTheCheckedRows() {
        SubjectAct subject = openList("기초");
        ListView list = subject.findViewById(R.id.lv_english);
        List<LanguageVo> basic = DatabaseHelper.selectEnglishData("BASIC");

        // In edit mode an item click toggles that row's check mark instead of opening it.
        // Positions 0 and 2 are checked here, and position 1 stays unchecked.
        shadowOf(subject).clickMenuItem(R.id.menu_edit);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.check_on, imageOf(row.findViewById(R.id.iv_check)));
        assertEquals(R.drawable.check_off, imageOf(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_check)));
        // Delete removes the checked rows from the database, so selectEnglish then returns null
        // for them. The adapter closes the gaps: with n basic rows it shows n-2, and the old rows
        // 1 and 3 move to positions 0 and 1.
        shadowOf(subject).clickMenuItem(R.id.menu_delete);

        assertEquals(null, DatabaseHelper.selectEnglish(basic.get(0).id));
        assertEquals(null, DatabaseHelper.selectEnglish(basic.get(2).id));
        assertEquals(basic.size() - 2, list.getAdapter().getCount());
        assertEquals(basic.get(1).japaness, ((LanguageVo) list.getAdapter().getItem(0)).japaness);
        assertEquals(basic.get(3).japaness, ((LanguageVo) list.getAdapter().getItem(1)).japaness);
    }
}
