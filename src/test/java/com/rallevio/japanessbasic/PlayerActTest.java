/*
 * Drives PlayerAct through the text-to-speech shadow after opening it from a SubjectAct row, as a
 * user would. The first test covers what the screen shows and speaks, the bookmark, wrap-around
 * navigation, the play, speed and volume controls, the text masks and the list overlay. It also
 * checks that play type, speed and masks carry into the next player instance. Other tests cover a
 * player left without phrases, a restart from its notification's intent, the dialog offered when
 * no Japanese voice is installed, and each play type's action after the last phrase. Setup
 * registers Japanese as available, and the no-voice test resets that first.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.vo.LanguageVo;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class PlayerActTest extends AppTestBase {

    @Before
    public void deviceHasJapaneseVoice() {
        // Without this the engine reports Japanese as unavailable, which is the case the no-voice
        // test builds by resetting.
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPANESE);
    }

    /** Opens the list of this home entry and taps its row, as a user would; the engine reports its init. */
    private static PlayerAct openPlayer(String name, int row) {
        SubjectAct subject = openList(name);
        ListView list = subject.findViewById(R.id.lv_english);
        list.performItemClick(null, row, row);
        PlayerAct player = startNext(subject, PlayerAct.class);
        // Completes the engine's init with SUCCESS, as a device engine would.
        shadowOf(player.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return player;
    }

    private static String text(PlayerAct player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static List<String> spoken(PlayerAct player) {
        // Every text the shadow engine was asked to speak, in order.
        return shadowOf(player.textToSpeech).getSpokenTextList();
    }

    private static List<String> lastPair(PlayerAct player) {
        // The last two entries are the Japanese and then the Korean of the most recent pair, so at
        // least two must have been spoken.
        List<String> all = spoken(player);
        return all.subList(all.size() - 2, all.size());
    }

    /** Taps play and lets the engine run until the app says more after the pair: the play type has acted. */
    private static void playOnePair(PlayerAct player) {
        player.findViewById(R.id.iv_play).performClick();
        // Counted after the click, because the click speaks the pair at once and only what follows
        // it matters here.
        int before = spoken(player).size();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 20 main-looper tasks and stops at the first new utterance. When the play
        // type stops playback nothing more is said, and the loop runs out its tries.
        for (int i = 0; i < 20 && spoken(player).size() == before; i++) {
            looper.runOneTask();
        }
    }

    @Test
    public void playerShowsSpeaksAndKeepsItsSettings() {
        // Row 1 of the hotel list opens the second hotel phrase; the count is one-based over the
        // three hotel phrases.
        PlayerAct player = openPlayer("호텔", 1);
        List<LanguageVo> hotel = DatabaseHelper.selectEnglishData("HOTEL");
        LanguageVo second = hotel.get(1);

        assertEquals("호텔", player.getSupportActionBar().getTitle());
        assertEquals(second.japaness, text(player, R.id.tv_japaness));
        assertEquals(second.korean, text(player, R.id.tv_korean));
        assertEquals("2 / 3", text(player, R.id.tv_count));
        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player posts a notification carrying the current phrase's Japanese text.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(second.japaness, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // star
        player.findViewById(R.id.iv_bookmark).performClick();
        // The star click writes Y to the database and switches the icon to the green star.
        assertEquals("Y", DatabaseHelper.selectEnglish(second.id).bookMark);
        assertEquals(R.drawable.star_green, imageOf(player.findViewById(R.id.iv_bookmark)));

        // prev and next wrap around
        player.findViewById(R.id.iv_next).performClick();
        // From 2 / 3, next goes to 3 / 3 and next again wraps to 1 / 3; prev then wraps back to 3
        // / 3.
        player.findViewById(R.id.iv_next).performClick();
        assertEquals("1 / 3", text(player, R.id.tv_count));
        player.findViewById(R.id.iv_prev).performClick();
        assertEquals("3 / 3", text(player, R.id.tv_count));
        assertEquals(hotel.get(2).japaness, text(player, R.id.tv_japaness));

        // play speaks Japanese, a second of silence, then Korean; stop stops
        ImageView play = player.findViewById(R.id.iv_play);
        // Both texts are in the spoken list right after the click, without running the looper.
        play.performClick();
        assertEquals(R.drawable.stop, imageOf(play));
        assertEquals(List.of(hotel.get(2).japaness, hotel.get(2).korean), spoken(player));
        play.performClick();
        assertEquals(R.drawable.play, imageOf(play));
        // After stop the last spoken text reads empty, and idling lets one more queued entry
        // arrive, so two entries become three.
        assertEquals("", shadowOf(player.textToSpeech).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, spoken(player).size());

        // play type and speed cycle, set the rate and are saved
        ImageView playType = player.findViewById(R.id.iv_play_type);
        // Play type cycles all, all repeat, one. Speed cycles normal, slow, fast, setting the
        // engine rate to 100, 70 and 150.
        assertEquals(R.drawable.play_all, imageOf(playType));
        playType.performClick();
        assertEquals(R.drawable.play_all_repeat, imageOf(playType));
        playType.performClick();
        assertEquals(R.drawable.play_one, imageOf(playType));
        ImageView speed = player.findViewById(R.id.iv_play_speed);
        assertEquals(R.drawable.speed_normal, imageOf(speed));
        assertEquals(100, rate(player));
        speed.performClick();
        assertEquals(R.drawable.speed_slow, imageOf(speed));
        assertEquals(70, rate(player));
        speed.performClick();
        assertEquals(R.drawable.speed_fast, imageOf(speed));
        assertEquals(150, rate(player));

        // the volume bar sets the music stream
        ((SeekBar) player.findViewById(R.id.sb_volume)).setProgress(3);
        // Moving the bar sets the music stream to the same value, 3.
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the switches mask the texts and are saved
        ((Switch) player.findViewById(R.id.sw_english)).setChecked(false);
        // Masked Japanese keeps none of the characters in these ranges and shows the mask
        // character instead.
        assertFalse(text(player, R.id.tv_japaness).matches(".*[\u3041-\u3093\u30a1-\u30f3\u4e00-\u9fff].*"));
        assertTrue(text(player, R.id.tv_japaness).contains("\u30fb"));
        ((Switch) player.findViewById(R.id.sw_korean)).setChecked(false);
        // Masked Korean holds only the mask character, spaces, dots and question marks.
        assertTrue(text(player, R.id.tv_korean).matches("[\u318d .?]*"));

        // the list overlay picks a phrase; back closes it first, then the screen and its notification
        View overlay = player.findViewById(R.id.ll_play_english);
        // The list menu shows the overlay, and each description shows with its <br> turned into a
        // newline.
        shadowOf(player).clickMenuItem(R.id.menu_note_list);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ListView overlayList = player.findViewById(R.id.lv_english);
        TextView description = overlayList.getAdapter().getView(0, null, overlayList).findViewById(R.id.tv_description);
        assertEquals(hotel.get(0).description.replace("<br>", "\n"), description.getText().toString());
        // Picking row 0 hides the overlay and jumps to 1 / 3.
        overlayList.performItemClick(null, 0, 0);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("1 / 3", text(player, R.id.tv_count));
        shadowOf(player).clickMenuItem(R.id.menu_note_list);
        // The first back closes only the overlay. The second finishes the player and cancels its
        // notification.
        player.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // a player opened again restores the settings
        PlayerAct again = openPlayer("호텔", 0);
        // The new instance reads the saved settings, the last values set above: play one, fast at
        // 150 and both masks off.
        assertEquals(R.drawable.play_one, imageOf(again.findViewById(R.id.iv_play_type)));
        assertEquals(R.drawable.speed_fast, imageOf(again.findViewById(R.id.iv_play_speed)));
        assertEquals(150, rate(again));
        assertFalse(((Switch) again.findViewById(R.id.sw_english)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_korean)).isChecked());
    }

    @Test
    public void aPlayerLeftWithoutPhrasesStillClosesOnBack() {
        // The database is created before any screen opens, so exactly one hotel phrase can be
        // bookmarked first.
        DatabaseHelper.createDatabase(RuntimeEnvironment.getApplication());
        DatabaseHelper.updateBookmark(DatabaseHelper.selectEnglishData("HOTEL").get(0).id, "Y");
        // The bookmarks list now has that one row.
        SubjectAct bookmarks = openList("즐겨찾기");
        ListView list = bookmarks.findViewById(R.id.lv_english);
        list.performItemClick(null, 0, 0);
        PlayerAct player = startNext(bookmarks, PlayerAct.class);
        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent inside the notification's pending intent, kept for the restart below.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        player.findViewById(R.id.iv_bookmark).performClick();
        player.onBackPressed();

        // the list still shows the unstarred phrase, and the player opened from it has no phrases
        list.performItemClick(null, 0, 0);
        // The list was not reloaded, so it still offers the unstarred phrase, but the player
        // opened from it has no phrases. Its overlay and back must still finish it.
        PlayerAct empty = startNext(bookmarks, PlayerAct.class);
        shadowOf(empty).clickMenuItem(R.id.menu_note_list);
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        // the notification's tap restarts a player whose process has ended
        PlayerAct restarted = Robolectric.buildActivity(PlayerAct.class, tap).setup().get();
        // Built from the notification's intent alone, the player still closes on back.
        restarted.onBackPressed();
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void withoutAJapaneseVoiceAFinishedPairOffersTheTtsSettings() throws Exception {
        // Resetting also clears the Japanese availability registered in setup.
        ShadowTextToSpeech.reset(); // this device has no Japanese voice
        PlayerAct player = openPlayer("여행", 1);
        player.findViewById(R.id.iv_play).performClick();

        // the engine reports the finished pair on a thread of its own
        Throwable[] thrown = new Throwable[1];
        // onDone runs on a thread other than the main one, as a device engine calls it. Anything
        // it throws is kept in thrown, since a failure on that thread would not fail the test by
        // itself.
        Thread engine = new Thread(() -> {
            try {
                shadowOf(player.textToSpeech).getUtteranceProgressListener().onDone("pair");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        engine.start();
        engine.join();
        // The callback must not throw. Idling then runs what it posted to the main thread, which
        // brings up the dialog.
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(player.getString(R.string.msg_no_installed), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the TTS settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(player).getNextStartedActivity().getAction());
    }

    private static int rate(PlayerAct player) {
        // The rate is read by reflection from the private mParams bundle of the framework's
        // TextToSpeech. It is stored as an int where 100 is normal, going by the speed checks.
        Bundle params = ReflectionHelpers.getField(player.textToSpeech, "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void eachPlayTypeDecidesWhatFollowsTheLastPhrase() {
        // The trip list has two phrases and row 1 opens the last, so each play type acts at the
        // end of the list.
        PlayerAct player = openPlayer("여행", 1);
        List<LanguageVo> trip = DatabaseHelper.selectEnglishData("TRIP");
        ImageView play = player.findViewById(R.id.iv_play);
        ImageView playType = player.findViewById(R.id.iv_play_type);

        // all: stops after the last phrase
        playOnePair(player);
        // With all, the icon returns to play and the position stays at 2 / 2.
        assertEquals(R.drawable.play, imageOf(play));
        assertEquals("2 / 2", text(player, R.id.tv_count));

        // all repeat: goes on with the first phrase
        playType.performClick();
        playOnePair(player);
        // All repeat moves on to 1 / 2 and speaks the first phrase's pair while still playing.
        assertEquals("1 / 2", text(player, R.id.tv_count));
        assertEquals(List.of(trip.get(0).japaness, trip.get(0).korean), lastPair(player));
        assertEquals(R.drawable.stop, imageOf(play));
        // Stops, then prev wraps from 1 / 2 back to 2 / 2 for the next case.
        play.performClick();
        player.findViewById(R.id.iv_prev).performClick();

        // one: stops after this phrase
        playType.performClick();
        playOnePair(player);
        // One stops at 2 / 2, and the icon is back to play.
        assertEquals(R.drawable.play, imageOf(play));
        assertEquals("2 / 2", text(player, R.id.tv_count));

        // one repeat: says the same phrase again
        playType.performClick();
        playOnePair(player);
        // One repeat speaks the same pair again and keeps playing.
        assertEquals(List.of(trip.get(1).japaness, trip.get(1).korean), lastPair(player));
        assertEquals("2 / 2", text(player, R.id.tv_count));
        assertEquals(R.drawable.stop, imageOf(play));
        // Stops and idles, so nothing queued is left running after the test.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
