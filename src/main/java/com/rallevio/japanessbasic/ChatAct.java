/*
 * Runs a voice chat screen in Japanese: the mic icon launches speech recognition, the top
 * recognized sentence becomes the user's row, and a background thread asks SimsimApiHelper for a
 * reply that is spoken through TextToSpeech and posted back to the handler. Rows are only appended
 * on the main thread, in onActivityResult and in the handler, and chatList is the one list shared
 * by those paths and by ChatAdapter, which draws each ChatVo according to its type. Tapping any
 * non-notice row opens TranslateAct with that row's text. A seek bar drives the music stream
 * volume directly.
 */
package com.rallevio.japanessbasic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevio.japanessbasic.helper.ADHelper;
import com.rallevio.japanessbasic.helper.SimsimApiHelper;
import com.rallevio.japanessbasic.vo.ChatVo;
import com.rallevio.japanessbasic.vo.SimsimVo;

import java.util.ArrayList;
import java.util.Locale;

public class ChatAct extends BaseAct implements View.OnClickListener {
    /**
     * Backs the ListView through ChatAdapter; index 0 is always the notice row added in onCreate,
     * and later rows follow in the order speech and replies arrive.
     */
    ArrayList<ChatVo> chatList;
    ListView lvChat;
    ImageView ivMic;
    SeekBar sbVolume;

    /**
     * Matched in onActivityResult to pick out results from the recognizer launched in onClick.
     */
    final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        // Created early so the engine's asynchronous init can finish before a reply needs
        // speaking; the language is only set inside the init callback.
        createTTS();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF081F2F));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        chatList = new ArrayList<ChatVo>();
        chatList.add(new ChatVo(ChatVo.TYPE_NOTICE, "일본어 회화 혼자하기 힘드시죠.\n챗봇과 함께 일본어로 대화를 해보세요.\n\n(1) 마이크 아이콘을 터치하세요.\n(2) 일본어로 말하세요.\n(3) 챗봇이 응답합니다.\n\n(챗봇 기능은 베타테스트 중입니다.)"));
        lvChat = (ListView) findViewById(R.id.lv_chat);
        // The adapter holds this same chatList instance, so adding to chatList and calling
        // notifyDataSetChanged is enough to show new rows.
        lvChat.setAdapter(new ChatAdapter(this, 0, chatList));
        lvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ChatVo chat = chatList.get(position);
                if (chat.type == ChatVo.TYPE_NOTICE) {
                    return;
                }

                // Both user and robot rows reach here, passing the row's raw text under the TEXT
                // key.
                Intent i = new Intent(ChatAct.this, TranslateAct.class);
                i.putExtra("TEXT", chat.chat);
                startActivity(i);
            }
        });
        ivMic = (ImageView) findViewById(R.id.iv_mic);
        ivMic.setOnClickListener(this);

        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sbVolume = (SeekBar) findViewById(R.id.sb_volume);
        // The bar's range matches the music stream's steps, e.g. a max of 15 gives positions 0 to
        // 15, and it starts at the current volume so the first drag does not jump.
        sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 changes the volume without showing the system volume panel; fromUser is
                // not checked, so any progress change lands here.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ADHelper.runAD(this);
        // Loaded here ahead of the displayInterstitial call made when the user goes back.
        ADHelper.loadAdmobInterstitialAd(this);
    }

    @Override
    public void onBackPressed() {
        ADHelper.displayInterstitial();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check and reset make a repeated call harmless, and any exception from
            // shutdown is swallowed so destroy still completes.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
                textToSpeech = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate goes through the same back path, so it also reaches the
        // interstitial call.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(ivMic)) {
            // activity for speech recognition
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM); //자유형식으로 음성 인식
            // ja_JP is passed as the language and as the preferred language so the recognizer
            // targets Japanese.
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja_JP");
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "ja_JP");
            i.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "ja_JP");

            i.putExtra(RecognizerIntent.EXTRA_PROMPT, "일본어로 말하세요.");

            try {
                // A device with no recognizer activity throws ActivityNotFoundException, which is
                // answered with a short toast instead of a crash.
                startActivityForResult(i, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(getApplicationContext(),
                        "이 장비에서는 지원하지 않습니다.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    TextToSpeech textToSpeech;
    private void createTTS() {
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed init leaves the engine's language unset.
                if (status != TextToSpeech.SUCCESS) {
                    return;
                }

                textToSpeech.setLanguage(Locale.JAPANESE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancelled recognition or a missing result intent adds nothing.
                if (resultCode == RESULT_OK && null != data) {

                    // The recognizer returns its candidates best first, so only the top guess is
                    // kept.
                    final String ask = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);

                    chatList.add(new ChatVo(ChatVo.TYPE_YOU, ask));
                    // A what 1 message with no obj only refreshes and scrolls, showing the user
                    // row just added.
                    Message m = handler.obtainMessage();
                    m.what = 1;
                    handler.sendMessage(m);

                    // The API call runs off the main thread; its outcome goes back through handler
                    // messages rather than touching the list here.
                    new Thread() {
                        public void run() {
                            try {
                                SimsimVo vo = SimsimApiHelper.getResponse(ask);
                                if (vo == null) {
                                    // A null reply is turned into an exception so it takes the
                                    // same what -1 toast path as any other failure in this block.
                                    throw new Exception("Empty data.");
                                }

                                // QUEUE_FLUSH cuts off any speech still playing so only the newest
                                // reply is heard.
                                textToSpeech.speak(vo.response, TextToSpeech.QUEUE_FLUSH, null);

                                Message m = handler.obtainMessage();
                                m.what = 1;
                                // The reply row rides in obj; the handler appends it to chatList
                                // on the main thread.
                                m.obj = new ChatVo(ChatVo.TYPE_ROBOT, vo.response);
                                handler.sendMessage(m);
                            } catch (Exception e) {
                                Message m = handler.obtainMessage();
                                m.what = -1;
                                handler.sendMessage(m);
                            }
                        }
                    }.start();
                }

                break;
            }
        }
    }

    private class ChatAdapter extends ArrayAdapter<ChatVo> {
        /**
         * Same list as chatList, read by position on every getView call.
         */
        private ArrayList<ChatVo> items;

        public ChatAdapter(Context context, int textviewid, ArrayList<ChatVo> items) {
            super(context, textviewid, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Rows are recycled, so every branch below resets all five visibility and background
            // settings instead of relying on the inflated defaults.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.chat_robot_items, null);
            }

            final ChatVo vo = items.get(position);
            TextView tvChat = (TextView) v.findViewById(R.id.tv_chat);
            tvChat.setText(vo.chat);

            LinearLayout llChat = (LinearLayout) v.findViewById(R.id.ll_chat);
            ImageView ivChatbot = (ImageView) v.findViewById(R.id.iv_chatbot);
            ImageView ivPlayChat = (ImageView) v.findViewById(R.id.iv_play_chat);
            LinearLayout llLeft = (LinearLayout) v.findViewById(R.id.ll_left);
            LinearLayout llRight = (LinearLayout) v.findViewById(R.id.ll_right);

            // Notice rows use the robot look but hide the play button, since there is nothing to
            // replay.
            if (vo.type == ChatVo.TYPE_NOTICE) {
                llLeft.setVisibility(View.GONE);

                llChat.setBackgroundResource(R.drawable.chat_blue);

                ivChatbot.setVisibility(View.VISIBLE);
                ivPlayChat.setVisibility(View.GONE);

                llRight.setVisibility(View.VISIBLE);
            } else if (vo.type == ChatVo.TYPE_ROBOT) {
                llLeft.setVisibility(View.GONE);

                llChat.setBackgroundResource(R.drawable.chat_blue);

                ivChatbot.setVisibility(View.VISIBLE);
                ivPlayChat.setVisibility(View.VISIBLE);
                // The listener captures this row's vo, so pressing play speaks that row's text and
                // replaces any speech in progress.
                ivPlayChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textToSpeech.speak(vo.chat, TextToSpeech.QUEUE_FLUSH, null);
                    }
                });

                llRight.setVisibility(View.VISIBLE);
            } else {
                // User rows flip the layout: left part shown, yellow bubble, and the right part
                // and both icons hidden.
                llLeft.setVisibility(View.VISIBLE);

                llChat.setBackgroundResource(R.drawable.chat_yellow);

                ivChatbot.setVisibility(View.GONE);
                ivPlayChat.setVisibility(View.GONE);

                llRight.setVisibility(View.GONE);
            }

            return v;
        }
    }

    /**
     * Messages from the reply thread arrive here so the ListView is only touched on the main
     * thread: what 1 adds the reply row it carries, if any, then refreshes and scrolls to the
     * newest row, what -1 shows a failure toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                Toast.makeText(getApplicationContext(),
                        "챗봇에게서 데이터를 얻지 못했습니다.",
                        Toast.LENGTH_SHORT).show();
                return;

            } else if (msg.what == 1) {
                if (msg.obj != null) {
                    chatList.add((ChatVo) msg.obj);
                }
                ((ChatAdapter) lvChat.getAdapter()).notifyDataSetChanged();
                // chatList is never empty because the notice row stays at index 0, so size minus
                // one is always a valid index.
                lvChat.setSelection(chatList.size() - 1);
            }
        }
    };
}
