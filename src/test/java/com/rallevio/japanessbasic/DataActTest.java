/*
 * Tests the phrase form DataAct as SubjectAct opens it for a result, doing the round trip by hand.
 * startData peeks the queued request to build the form. save then consumes that request and
 * returns the form's result to the list, so startData must come before save. The checks cover the
 * form's input checks, the rows written and the list refreshed from the result.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.LanguageVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DataActTest extends AppTestBase {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Starts DataAct as the list asked for it. */
    private static DataAct startData(SubjectAct subject) {
        // Peeks rather than takes, so the same request is still queued for save.
        Intent request = shadowOf(subject).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DataAct.class, request).setup().get();
    }

    /** Saves, and hands DataAct's result back to the list as Android would. */
    private static void save(SubjectAct subject, DataAct data) {
        Intent request = shadowOf(subject).getNextStartedActivityForResult().intent;
        data.findViewById(R.id.tv_save).performClick();
        // A save that passes the checks finishes the form, and its result code and intent then go
        // to the list's result handler.
        assertTrue(data.isFinishing());
        shadowOf(subject).receiveResult(request, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
    }

    @Test
    public void addFromTheAllListChecksTheFormAndListsTheNewPhrase() {
        SubjectAct subject = openList("전체");
        ListView list = subject.findViewById(R.id.lv_english);
        int before = list.getAdapter().getCount();

        shadowOf(subject).clickMenuItem(R.id.menu_add);
        DataAct data = startData(subject);
        // Add mode has no ID extra, so the default -1 comes back.
        assertEquals(-1, data.getIntent().getLongExtra("ID", -1));

        type(data, R.id.et_korean, "우산을 빌려주세요.");
        data.findViewById(R.id.tv_save).performClick();
        // With only the Korean field filled, the Japanese message shows and the row count is
        // unchanged.
        assertEquals(data.getString(R.string.msg_input_japaness), ShadowToast.getTextOfLatestToast());
        assertEquals(before, DatabaseHelper.selectEnglishData("ALL").size());

        type(data, R.id.et_japaness, "傘を貸してください。");
        type(data, R.id.et_korean, "");
        data.findViewById(R.id.tv_save).performClick();
        // A filled Japanese field with an emptied Korean field gives the Korean message.
        assertEquals(data.getString(R.string.msg_input_korean), ShadowToast.getTextOfLatestToast());

        type(data, R.id.et_korean, "우산을 빌려주세요.");
        save(subject, data);

        assertEquals(before + 1, list.getAdapter().getCount());
        // The new phrase is appended, so it sits at the index equal to the old count.
        LanguageVo added = (LanguageVo) list.getAdapter().getItem(before);
        assertEquals("傘を貸してください。", added.japaness);
        assertEquals("우산을 빌려주세요.", added.korean);
    }

    @Test
    public void editKeepsThePhraseInItsCategory() {
        SubjectAct subject = openList("호텔");
        ListView list = subject.findViewById(R.id.lv_english);
        LanguageVo first = (LanguageVo) list.getAdapter().getItem(0);

        // Edit mode shows an edit icon on each row; getView builds row 0 so the icon can be
        // checked and tapped.
        shadowOf(subject).clickMenuItem(R.id.menu_edit);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_edit).getVisibility());
        row.findViewById(R.id.iv_edit).performClick();
        DataAct data = startData(subject);
        // The form opens filled with the phrase's current texts.
        assertEquals(first.japaness, ((TextView) data.findViewById(R.id.et_japaness)).getText().toString());
        assertEquals(first.korean, ((TextView) data.findViewById(R.id.et_korean)).getText().toString());

        type(data, R.id.et_korean, "체크인하고 싶습니다.");
        save(subject, data);

        // The phrase keeps its HOTEL type after the edit, and the list shows the new text without
        // being reopened.
        assertEquals("HOTEL", DatabaseHelper.selectEnglish(first.id).type);
        assertEquals("체크인하고 싶습니다.", DatabaseHelper.selectEnglish(first.id).korean);
        assertEquals("체크인하고 싶습니다.", ((LanguageVo) list.getAdapter().getItem(0)).korean);
    }
}
