/*
 * Drives ChatAct against a real chatbot server process, started fresh for each test, and waits for
 * replies that arrive on a background thread. Each test opens the chat from the home grid and
 * completes the speech engine's init. It then says lines by answering the recognizer request that
 * the mic tap queues. A reply is checked in three places that must agree: the chat list, the
 * ListView and the text the engine last spoke. The server's port reaches the app only through
 * JVM-wide properties, which setup sets and teardown clears.
 */
package com.rallevio.japanessbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevio.japanessbasic.vo.ChatVo;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the chatbot API stand-in of stubs/chatbot on a free loopback port; the app's JVM reaches it
 * through the standard proxy settings.
 */
public class ChatActTest extends AppTestBase {
    /**
     * Toast text expected whenever no reply arrives; the failure test checks it for both an empty
     * line and a stopped server.
     */
    private static final String FAILURE = "챗봇에게서 데이터를 얻지 못했습니다.";

    private Process chatbot;

    @Before
    public void startChatbotServer() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port, and closing the socket before launch lets the child
        // process bind that same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the server source with the tests' own JVM. The file.encoding flag makes the child's
        // default charset UTF-8, and inheritIO puts its output in the test log.
        chatbot = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=UTF-8", "stubs/chatbot/ChatbotServer.java", String.valueOf(port))
                .inheritIO().start();
        // Polls up to 300 times at 100 ms, about 30 seconds, until a connection is accepted; if
        // none is, the loop ends without an error.
        for (int i = 0; i < 300; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // These properties are global to the JVM, which is why teardown clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopChatbotServer() {
        // Process.destroy has no effect on a process that has already ended, as it has after the
        // failure test stops the server itself.
        chatbot.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static ChatAct openChat() {
        ChatAct chat = startNext(tapHomeEntry("챗봇"), ChatAct.class);
        // Completes the text-to-speech init with SUCCESS, as a device engine would, before any
        // line is said.
        shadowOf(chat.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return chat;
    }

    /** Taps the mic and hands back what the recognizer heard, as Android would. */
    private static void say(ChatAct chat, String heard) {
        chat.findViewById(R.id.iv_mic).performClick();
        // Takes, and so removes, the request the mic tap queued, so a later say sees only its own
        // request.
        Intent recognizer = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("ja_JP", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The recognizer's result is a list of candidates; exactly one is handed back.
        ArrayList<String> results = new ArrayList<>(List.of(heard));
        shadowOf(chat).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
        // work posted by the reply can run. It never fails on its own, so callers assert
        // afterwards. The final idle runs anything posted after the condition turned true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String spoken(ChatAct chat) {
        return shadowOf(chat.textToSpeech).getLastSpokenText();
    }

    /** Says a line and waits for the chatbot's row. */
    private static String ask(ChatAct chat, String heard) throws InterruptedException {
        // A reply adds two rows, the said line and the answer, so the wait below is for rows + 2.
        int rows = chat.chatList.size();
        say(chat, heard);
        // Runs the main-thread work the recognizer result posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Spins up to about 10 seconds without idling the looper, so nothing queued for the main
        // thread can run yet.
        for (int i = 0; i < 200 && spoken(chat) == null; i++) {
            Thread.sleep(50);
        }
        // the reply has been spoken, but only the main thread adds its row, so the list view's count still holds
        assertEquals(chat.chatList.size(), ((ListView) chat.findViewById(R.id.lv_chat)).getCount());
        waitFor(() -> chat.chatList.size() == rows + 2 && spoken(chat) != null);
        assertEquals(rows + 2, chat.chatList.size());
        // The said line sits at index rows and the answer right after it.
        ChatVo reply = chat.chatList.get(rows + 1);
        assertEquals(ChatVo.TYPE_ROBOT, reply.type);
        assertEquals(reply.chat, spoken(chat));
        // Cleared so the next ask waits for its own reply instead of seeing this one.
        shadowOf(chat.textToSpeech).clearLastSpokenText();
        return reply.chat;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so a long reply wraps
    public void recognizedLinesGetTheChatbotsSpokenReplies() throws Exception {
        ChatAct chat = openChat();
        // Row 0 is a notice, present before any line is said.
        assertEquals(ChatVo.TYPE_NOTICE, chat.chatList.get(0).type);

        String first = ask(chat, "こんにちは");
        String second = ask(chat, "東京に行きたいです");

        assertNotEquals(first, second);
        assertTrue(second.contains("東京に行きたいです"));
        assertEquals(ChatVo.TYPE_YOU, chat.chatList.get(1).type);
        assertEquals("こんにちは", chat.chatList.get(1).chat);
        // The notice, two said lines and two answers make five rows, with the answers at 2 and 4.
        assertEquals(5, ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount());

        ListView list = chat.findViewById(R.id.lv_chat);
        // getView builds a fresh row for position 2, the first answer, and its play icon speaks
        // that answer again.
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_play_chat).performClick();
        assertEquals(first, spoken(chat));

        // the long reply wraps and its row keeps the play icon inside it
        View row = list.getChildAt(4 - list.getFirstVisiblePosition());
        // getChildAt counts from the first visible row, hence position 4 minus that offset. More
        // than one line needs the native graphics mode.
        assertTrue(((TextView) row.findViewById(R.id.tv_chat)).getLineCount() > 1);
        View play = row.findViewById(R.id.iv_play_chat);
        Rect icon = new Rect();
        play.getDrawingRect(icon);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(play, icon);
        // The icon's drawing rect, mapped into row coordinates, must lie between 0 and the row's
        // width.
        assertTrue(icon.left >= 0 && icon.right <= row.getWidth());
    }

    @Test
    public void anEmptyLineOrNoServerShowsTheFailureToast() throws Exception {
        ChatAct chat = openChat();

        say(chat, "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
        // The list grew by a single row, so the failure added no answer row.
        assertEquals(2, chat.chatList.size());

        chatbot.destroy();
        // Waits for the process to end, so the next request finds the port closed.
        chatbot.waitFor();
        // Clears the earlier toast so the wait below sees only the new one.
        ShadowToast.reset();
        say(chat, "こんにちは");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
        assertEquals(3, chat.chatList.size());
        // The said line stays listed at row 2 even though no answer came.
        assertEquals("こんにちは", chat.chatList.get(2).chat);
    }

    @Test
    public void tappingARowOpensItsTranslation() throws Exception {
        ChatAct chat = openChat();
        String reply = ask(chat, "ありがとう");
        ListView list = chat.findViewById(R.id.lv_chat);

        // Position 1 is the said line, and its URL-encoded text ends the loaded URL.
        list.performItemClick(null, 1, 1);
        TranslateAct translate = startNext(chat, TranslateAct.class);
        WebView web = translate.findViewById(R.id.wv_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&text=" + URLEncoder.encode("ありがとう", "UTF-8")));

        // Position 2 is the answer.
        list.performItemClick(null, 2, 2);
        translate = startNext(chat, TranslateAct.class);
        web = translate.findViewById(R.id.wv_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&text=" + URLEncoder.encode(reply, "UTF-8")));

        // Started with an empty intent, TranslateAct has no text to load and shows its error toast
        // instead.
        Robolectric.buildActivity(TranslateAct.class, new Intent()).setup();
        assertEquals("변역 페이지를 열 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
