/*
 * Plays a list of LanguageVo entries from DatabaseHelper through Android text-to-speech: each
 * entry's japaness text in Japanese, a one-second silence, then its korean text. The current entry
 * is shown with optional masking, a bookmark star and a position count. onCreate loads the list,
 * picks the entry whose id came in the intent, binds views and restores play mode and speed from
 * ConfHelper. The buttons, the note list and the utterance listener all move currJapanessVo and
 * then call setContentToView and playTTS. The listener runs off the UI thread and advances by
 * playType, so isPlaying and currJapanessVo are shared by both threads, and view updates from it
 * are posted with runOnUiThread.
 */
package com.rallevio.japanessbasic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rallevio.japanessbasic.helper.ADHelper;
import com.rallevio.japanessbasic.helper.ConfHelper;
import com.rallevio.japanessbasic.helper.DatabaseHelper;
import com.rallevio.japanessbasic.helper.IconHelper;
import com.rallevio.japanessbasic.helper.NotificationHelper;
import com.rallevio.japanessbasic.helper.SideMenuHelper;
import com.rallevio.japanessbasic.vo.LanguageVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnInitListener, but createTTS passes its own anonymous listener to the engine, so the
 * onInit at the end of this class is not the one that installs the utterance listener.
 */
public class PlayerAct extends BaseAct implements View.OnClickListener, TextToSpeech.OnInitListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Created in createTTS and shut down and set to null in onDestroy; the utterance listener
	 * returns early once it is null.
	 */
	TextToSpeech textToSpeech;
	/**
	 * Set when playTTS finishes queueing an entry and both reset to null when the utterance
	 * completes.
	 */
	Calendar startDate, endDate;

	String type, koreanText;
	ImageView ivIcon, ivBookmark;
	TextView tvJapaness, tvKorean, tvDescription, tvCount;
	ImageView ivPrev, ivPlay, ivNext, ivPlayType, ivPlaySpeed;
	Switch swEnglish, swKorean;
	SeekBar sbVolume;
	LinearLayout llPlayEnglish;
	ListView lvNote;

	/**
	 * Play modes cycled by the play-type button and saved through ConfHelper; the speed codes
	 * below map to speech rates in setPlaySpeedRate.
	 */
	int PLAY_TYPE_ALL_REPEAT = 0;
	int PLAY_TYPE_ONE_REPEAT = 1;
	int PLAY_TYPE_ALL = 2;
	int PLAY_TYPE_ONE = 3;
	int PLAY_SPEED_FAST = 101;
	int PLAY_SPEED_NORMAL = 102;
	int PLAY_SPEED_SLOW = 103;

	/**
	 * Defaults only; onCreate replaces both with the values saved by ConfHelper.
	 */
	int playType = PLAY_TYPE_ALL;
	int playSpeed = PLAY_SPEED_NORMAL;

	/**
	 * Entry id from the intent extra ID, -1 when absent.
	 */
	long id;
	/**
	 * Written by both the UI thread and the TTS callback thread: playTTS sets it and stopTTS
	 * clears it.
	 */
	boolean isPlaying = false;
	ArrayList<LanguageVo> japanessList;
	/**
	 * Always taken from japanessList, directly or through the adapter that wraps the same list, so
	 * indexOf finds its position for the count and for prev/next wrapping.
	 */
	LanguageVo currJapanessVo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF081F2F));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		playType = ConfHelper.getPlayType(this);
		playSpeed = ConfHelper.getPlaySpeed(this);

		// Must run before setPlaySpeedRate, which calls setSpeechRate on textToSpeech.
		createTTS();
		// Hardware volume keys then adjust the music stream, the same stream the seek bar
		// controls.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent intent = getIntent();
		type = intent.getStringExtra("TYPE");
		id = intent.getLongExtra("ID", -1);

		getSupportActionBar().setTitle(SideMenuHelper.getSideMenuDesc(type));
		// The bookmark type loads bookmarked entries; any other non-null TYPE loads that type's
		// entries.
		if (SideMenuHelper.TYPE_BOOKMARK.equals(type)) {
			japanessList = DatabaseHelper.selectEnglishDataOfBookmark();
		} else if (type != null) {
			japanessList = DatabaseHelper.selectEnglishData(type);
		}
		// With no entries, or no TYPE as when the notification restarts the player after its
		// process ended, the activity returns before any view is bound or any listener is set.
		if (japanessList == null || japanessList.size() == 0) {
			return;
		}
		currJapanessVo = japanessList.get(0);

		// The intent's ID chooses the starting entry, e.g. ID 42 starts at the entry whose id is
		// 42; -1 or an id not in the list keeps the first entry.
		for (LanguageVo vo : japanessList) {
			if (vo.id == id) {
				currJapanessVo = vo;
				break;
			}
		}

		tvJapaness = (TextView) findViewById(R.id.tv_japaness);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		tvKorean = (TextView) findViewById(R.id.tv_korean);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		tvCount = (TextView) findViewById(R.id.tv_count);
		ivBookmark = (ImageView) findViewById(R.id.iv_bookmark);
		ivBookmark.setOnClickListener(this);

		// swEnglish governs the japaness text and swKorean the korean text; both must be bound
		// before setContentToView, which reads them.
		swEnglish = (Switch) findViewById(R.id.sw_english);
		swKorean = (Switch) findViewById(R.id.sw_korean);
		swEnglish.setChecked(ConfHelper.getDisplayJapaness(this));
		swKorean.setChecked(ConfHelper.getDisplayKorean(this));
		// Listeners are attached after setChecked, so restoring the saved state does not fire
		// onCheckedChanged.
		swEnglish.setOnCheckedChangeListener(this);
		swKorean.setOnCheckedChangeListener(this);

		setContentToView(currJapanessVo);

		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sbVolume = (SeekBar) findViewById(R.id.sb_volume);
		sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Progress is set before the listener is attached, so syncing to the current volume does
		// not write it back.
		sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Flag 0 changes the volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});

		ivPrev = (ImageView) findViewById(R.id.iv_prev);
		ivPrev.setOnClickListener(this);
		ivPlay = (ImageView) findViewById(R.id.iv_play);
		ivPlay.setOnClickListener(this);
		ivNext = (ImageView) findViewById(R.id.iv_next);
		ivNext.setOnClickListener(this);
		ivPlayType = (ImageView) findViewById(R.id.iv_play_type);
		ivPlayType.setOnClickListener(this);
		setPlayTypeImage(playType);
		ivPlaySpeed = (ImageView) findViewById(R.id.iv_play_speed);
		ivPlaySpeed.setOnClickListener(this);
		setPlaySpeedImage(playSpeed);
		setPlaySpeedRate(playSpeed);

		llPlayEnglish = (LinearLayout) findViewById(R.id.ll_play_english);
		lvNote = (ListView) findViewById(R.id.lv_english);
		// The adapter wraps japanessList itself, so a tapped position is the same index as in the
		// list.
		lvNote.setAdapter(new EnglishAdapter(this, 0, japanessList));
		lvNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				EnglishAdapter adapter = (EnglishAdapter) lvNote.getAdapter();
				currJapanessVo = adapter.getEnglishVo(position);
				setContentToView(currJapanessVo);
				// When playing, speech restarts on the tapped entry after a half-second pause;
				// isPlaying is cleared first so the stopped utterance's onDone does not advance.
				if (isPlaying) {
					isPlaying = false;
					stopTTS();
					delayTime(500);
					// Shows the stop icon because playback continues on the new entry.
					setPlayImageViewImage(false);
					playTTS(currJapanessVo);
				}
				llPlayEnglish.setVisibility(View.GONE);
			}
		});

		// Shows a notification with the current entry's japaness text; onBackPressed removes it
		// when the activity is left.
		NotificationHelper.buildNotification(this, PlayerAct.class, currJapanessVo.japaness, false);
		ADHelper.runAD(this);
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			// Setting the field to null lets a late onDone see null and return instead of using a
			// shut-down engine.
			if (textToSpeech != null) {
				textToSpeech.shutdown();
				textToSpeech = null;
			}
		} catch (Exception e) {
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.note_player_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.menu_note_list && llPlayEnglish != null) {
			llPlayEnglish.setVisibility(View.VISIBLE);
		}

		return super.onOptionsItemSelected(item);
	}

	public void onBackPressed() {
		// A first back press closes an open note list; only when the list is hidden does back
		// remove the notification and leave.
		if (llPlayEnglish != null && llPlayEnglish.getVisibility() == View.VISIBLE) {
			llPlayEnglish.setVisibility(View.GONE);
		} else {
			NotificationHelper.removeNotification(this);
			super.onBackPressed();
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both switches are saved whichever one changed, then the current entry is redrawn with
		// the new masking.
		ConfHelper.saveDisplayJapaness(this, swEnglish.isChecked());
		ConfHelper.saveDisplayKorean(this, swKorean.isChecked());
		setContentToView(currJapanessVo);
	}

	/**
	 * Rows for the note list. getView inflates subject_items when no recycled row is given and
	 * fills icon, texts, star and description. In MODE_DELETE each row shows a check mark for
	 * items in deleteItems; in MODE_NORMAL the check, edit and separator views are hidden.
	 */
	private class EnglishAdapter extends ArrayAdapter<LanguageVo> {

		public int MODE_NORMAL = 0, MODE_DELETE = 1;
		public int mode = MODE_NORMAL;
		private ArrayList<LanguageVo> deleteItems = new ArrayList<LanguageVo>();
		private ArrayList<LanguageVo> items;

		public EnglishAdapter(Context context, int textViewResourceId, ArrayList<LanguageVo> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Rows are recycled, so the check image is reset to uncheck even while hidden, keeping
			// a reused row from showing a stale mark.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.subject_items, null);
			}

			LanguageVo item = items.get(position);
			ImageView iv_check = (ImageView) v.findViewById(R.id.iv_check);
			ImageView iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
			LinearLayout ll_separate = (LinearLayout) v.findViewById(R.id.ll_separate);
			if (mode == MODE_NORMAL) {
				iv_check.setVisibility(View.GONE);
				iv_check.setImageResource(R.drawable.uncheck);
				iv_edit.setVisibility(View.GONE);
				ll_separate.setVisibility(View.GONE);
			} else {
				iv_check.setVisibility(View.VISIBLE);
				if (deleteItems.contains(item)) {
					iv_check.setImageResource(R.drawable.check);
				} else {
					iv_check.setImageResource(R.drawable.uncheck);
				}
				ll_separate.setVisibility(View.VISIBLE);
			}

			ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
			iv_icon.setImageResource(IconHelper.getDrawableId(item.type));

			TextView tv_japaness = (TextView) v.findViewById(R.id.tv_japaness);
			tv_japaness.setText(item.japaness);

			ImageView iv_bookmark = (ImageView) v.findViewById(R.id.iv_bookmark);
			if ("Y".equals(item.bookMark)) {
				iv_bookmark.setImageResource(R.drawable.star_green);
			} else {
				iv_bookmark.setImageResource(R.drawable.star_gray);
			}

			TextView tv_korean = (TextView) v.findViewById(R.id.tv_korean);
			tv_korean.setText(item.korean);

			TextView tv_description = (TextView) v.findViewById(R.id.tv_description);
			tv_description.setText(Html.fromHtml(item.description));
			return v;
		}

		/**
		 * Toggles membership, so tapping the same position twice leaves it unchecked again.
		 */
		public void setDeleteEnglishVo(int position) {
			LanguageVo vo = items.get(position);
			if (deleteItems.contains(vo)) {
				deleteItems.remove(vo);
			} else {
				deleteItems.add(vo);
			}
		}

		public LanguageVo getEnglishVo(int position) {
			return items.get(position);
		}

		public void clearDeleteEnglishVo() {
			deleteItems.clear();
		}
	}

	public void onClick(View v) {
		// Prev wraps around: with 5 entries, index 0 moves to index 4, and index 3 moves to 2.
		if (v.equals(ivPrev)) {
			if (japanessList.indexOf(currJapanessVo) == 0) {
				currJapanessVo = japanessList.get(japanessList.size() - 1);
			} else {
				currJapanessVo = japanessList.get(japanessList.indexOf(currJapanessVo) - 1);
			}
			setContentToView(currJapanessVo);
			// When playing, speech restarts on the new entry after a one-second pause.
			if (isPlaying) {
				isPlaying = false;
				stopTTS();
				delayTime(1000);
				playTTS(currJapanessVo);
			}
		} else if (v.equals(ivPlay)) {
			// Stopping shows the play icon; starting shows the stop icon and speaks the current
			// entry.
			if (isPlaying) {
				isPlaying = false;
				setPlayImageViewImage(true);
				stopTTS();
			} else {
				setPlayImageViewImage(false);
				playTTS(currJapanessVo);
			}
		} else if (v.equals(ivNext)) {
			// Next wraps around: with 5 entries, index 4 moves to 0.
			if (japanessList.indexOf(currJapanessVo) == japanessList.size() - 1) {
				currJapanessVo = japanessList.get(0);
			} else {
				currJapanessVo = japanessList.get(japanessList.indexOf(currJapanessVo) + 1);
			}
			setContentToView(currJapanessVo);
			if (isPlaying) {
				isPlaying = false;
				stopTTS();
				delayTime(1000);
				playTTS(currJapanessVo);
			}
		} else if (v.equals(ivPlayType)) {
			// Cycles ONE, ONE_REPEAT, ALL, ALL_REPEAT, then back to ONE; the new mode is saved and
			// decides what the next onDone does.
			if (playType == PLAY_TYPE_ONE) {
				playType = PLAY_TYPE_ONE_REPEAT;
			} else if (playType == PLAY_TYPE_ONE_REPEAT) {
				playType = PLAY_TYPE_ALL;
			} else if (playType == PLAY_TYPE_ALL) {
				playType = PLAY_TYPE_ALL_REPEAT;
			} else if (playType == PLAY_TYPE_ALL_REPEAT) {
				playType = PLAY_TYPE_ONE;
			}

			setPlayTypeImage(playType);
			ConfHelper.savePlayType(this, playType);
		} else if (v.equals(ivPlaySpeed)) {
			// FAST goes to NORMAL, NORMAL to SLOW and SLOW back to FAST; the rate is applied to
			// the engine at once and saved.
			if (playSpeed == PLAY_SPEED_FAST) {
				playSpeed = PLAY_SPEED_NORMAL;
			} else if (playSpeed == PLAY_SPEED_NORMAL) {
				playSpeed = PLAY_SPEED_SLOW;
			} else if (playSpeed == PLAY_SPEED_SLOW) {
				playSpeed = PLAY_SPEED_FAST;
			}
			setPlaySpeedImage(playSpeed);
			setPlaySpeedRate(playSpeed);
			ConfHelper.savePlaySpeed(this, playSpeed);
		} else if (v.equals(ivBookmark)) {
			// The star flips in memory and on screen, then the new Y or N is written by id through
			// DatabaseHelper.
			if ("Y".equals(currJapanessVo.bookMark)) {
				currJapanessVo.bookMark = "N";
				ivBookmark.setImageResource(R.drawable.star_gray);
			} else {
				currJapanessVo.bookMark = "Y";
				ivBookmark.setImageResource(R.drawable.star_green);
			}
			DatabaseHelper.updateBookmark(currJapanessVo.id, currJapanessVo.bookMark);
		}
	}

	/**
	 * Runs on the UI thread, including when posted by the utterance listener.
	 */
	private void setContentToView(LanguageVo vo) {
		String japaness = vo.japaness;
		String korean = vo.korean;
		// Hidden text is masked character by character
		japaness = swEnglish.isChecked() ? japaness
				: japaness.replaceAll("[\u3041-\u3093\u30a1-\u30f3\u4e00-\u9fff]", "\u30fb");
		// Only characters in the listed ranges are replaced, so spaces and punctuation stay and
		// the masked line keeps its word layout.
		korean = swKorean.isChecked() ? korean
				: korean.replaceAll("[\u3131-\u314e\u314f-\u3163\uac00-\ud7a3]", "\u318d");

		tvJapaness.setText(japaness);
		ivIcon.setImageResource(IconHelper.getDrawableId(vo.type));
		tvKorean.setText(korean);
		tvDescription.setText(Html.fromHtml(vo.description));
		// The 1-based position of currJapanessVo, e.g. the third of 10 entries reads 3 / 10.
		tvCount.setText((japanessList.indexOf(currJapanessVo) + 1) + " / " + japanessList.size());
		if ("Y".equals(vo.bookMark)) {
			ivBookmark.setImageResource(R.drawable.star_green);
		} else {
			ivBookmark.setImageResource(R.drawable.star_gray);
		}
	}

	private void setPlayTypeImage(int type) {
		if (type == PLAY_TYPE_ONE) {
			ivPlayType.setImageResource(R.drawable.play_one);
		} else if (type == PLAY_TYPE_ONE_REPEAT) {
			ivPlayType.setImageResource(R.drawable.play_one_repeat);
		} else if (type == PLAY_TYPE_ALL) {
			ivPlayType.setImageResource(R.drawable.play_all);
		} else if (type == PLAY_TYPE_ALL_REPEAT) {
			ivPlayType.setImageResource(R.drawable.play_all_repeat);
		}
	}

	/**
	 * true shows the play icon, meaning stopped; false shows the stop icon, meaning playing.
	 */
	private void setPlayImageViewImage(boolean isPlay) {
		if (isPlay) {
			ivPlay.setImageResource(R.drawable.play);
		} else {
			ivPlay.setImageResource(R.drawable.stop);
		}
	}

	private void setPlaySpeedImage(int speed) {
		if (speed == PLAY_SPEED_FAST) {
			ivPlaySpeed.setImageResource(R.drawable.speed_fast);
		} else if (speed == PLAY_SPEED_NORMAL) {
			ivPlaySpeed.setImageResource(R.drawable.speed_normal);
		} else if (speed == PLAY_SPEED_SLOW) {
			ivPlaySpeed.setImageResource(R.drawable.speed_slow);
		}
	}

	/**
	 * FAST is 1.5, NORMAL 1.0 and SLOW 0.7 times the engine's normal rate; any other code leaves
	 * the rate unchanged.
	 */
	private void setPlaySpeedRate(int speed) {
		if (speed == PLAY_SPEED_FAST) {
			textToSpeech.setSpeechRate(1.5f);
		} else if (speed == PLAY_SPEED_NORMAL) {
			textToSpeech.setSpeechRate(1.0f);
		} else if (speed == PLAY_SPEED_SLOW) {
			textToSpeech.setSpeechRate(0.7f);
		}
	}

	/**
	 * The utterance listener is installed only when initialization reports SUCCESS, so otherwise
	 * finished entries never advance on their own.
	 */
	private void createTTS() {
		textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				switch (status) {
				case TextToSpeech.SUCCESS:
					textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

						public void onStart(String utteranceId) {
							Log.i("", "");
						}

						// Runs on a TTS thread, not the UI thread, so every view change from here
						// is posted with runOnUiThread.
						public void onDone(String utteranceId) {
							if (textToSpeech == null) {
								return;
							}
							// If Japanese voice data is missing or unsupported, a dialog offers
							// the system TTS settings; break only leaves the switch, so advancing
							// below still happens.
							int result = textToSpeech.isLanguageAvailable(Locale.JAPANESE);
							switch (result) {
							case TextToSpeech.LANG_MISSING_DATA:
							case TextToSpeech.LANG_NOT_SUPPORTED:
								final AlertDialog.Builder builder = new AlertDialog.Builder(PlayerAct.this);
								builder.setMessage(getString(R.string.msg_no_installed));
								builder.setNegativeButton(getString(R.string.msg_no),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										});

								builder.setPositiveButton(getString(R.string.msg_yes),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												Intent intent = new Intent();
												intent.setAction("com.android.settings.TTS_SETTINGS");
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											}
										});

								runOnUiThread(new Runnable() {
									public void run() {
										builder.show();
									}
								});
								break;
							}

							// Locks on the engine object so completions handled at the same time
							// take turns moving currJapanessVo.
							synchronized (textToSpeech) {
								if (startDate != null) {
									endDate = Calendar.getInstance();
									startDate = endDate = null;
								}

								// A stop from the UI clears isPlaying, so a completion after
								// stopping neither advances nor speaks.
								if (!isPlaying) {
									return;
								}
								// Wraps from the last entry to the first and keeps playing;
								// isPlaying is checked again after the 1.5 s pause in case the
								// user stopped meanwhile.
								if (playType == PLAY_TYPE_ALL_REPEAT) {
									if (japanessList.indexOf(currJapanessVo) == japanessList.size() - 1) {
										currJapanessVo = japanessList.get(0);
									} else {
										currJapanessVo = japanessList.get(japanessList.indexOf(currJapanessVo) + 1);
									}
									runOnUiThread(new Runnable() {
										public void run() {
											setContentToView(currJapanessVo);
										}
									});
									delayTime(1500);
									if (isPlaying) {
										playTTS(currJapanessVo);
									}
								} else if (playType == PLAY_TYPE_ONE_REPEAT) {
									// Repeats the same entry after a 1.5 s pause.
									delayTime(1500);
									if (isPlaying) {
										playTTS(currJapanessVo);
									}
								} else if (playType == PLAY_TYPE_ALL) {
									// Plays through once: after the last entry the play icon
									// returns and playback stops; otherwise it moves to the next
									// entry.
									if (japanessList.indexOf(currJapanessVo) == japanessList.size() - 1) {
										runOnUiThread(new Runnable() {
											public void run() {
												setPlayImageViewImage(true);
											}
										});
										stopTTS();
									} else {
										currJapanessVo = japanessList.get(japanessList.indexOf(currJapanessVo) + 1);
										runOnUiThread(new Runnable() {
											public void run() {
												setContentToView(currJapanessVo);
											}
										});
										delayTime(1500);
										if (isPlaying) {
											playTTS(currJapanessVo);
										}
									}
								} else if (playType == PLAY_TYPE_ONE) {
									// Stops after the single entry and shows the play icon.
									runOnUiThread(new Runnable() {
										public void run() {
											setPlayImageViewImage(true);
										}
									});
									stopTTS();
								}
							}
						}

						public void onError(String utteranceId) {
							// Polls every 250 ms up to 20 times, about 5 s; once the engine is
							// silent, the error is handled like a completion so playback moves on.
							// If it is still speaking after that, nothing follows.
							for (int i = 0; i < 20; i++) {
								try {
									Thread.sleep(250l);
									if (!textToSpeech.isSpeaking()) {
										onDone(utteranceId);
										break;
									}
								} catch (Exception e) {
								}
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Clears isPlaying first so the listener, which checks it, will not restart speech, then stops
	 * the engine and flushes its queue.
	 */
	private void stopTTS() {
		isPlaying = false;
		koreanText = null;
		textToSpeech.stop();
		textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, new HashMap<String, String>());
	}

	/**
	 * Queues one entry: the japaness text with QUEUE_FLUSH, which replaces anything queued, a 1000
	 * ms silence, then the korean text added behind it.
	 */
	private void playTTS(LanguageVo vo) {
		isPlaying = true;
		HashMap<String, String> param = new HashMap<String, String>();
		// The utterance id is the japaness text, and the map is passed only with the korean speak
		// call.
		param.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, vo.japaness);

		// The language is set before each part because one engine voices both.
		textToSpeech.setLanguage(Locale.JAPAN);
		// Up to three attempts; after the third failure the play icon returns and stopTTS runs.
		for (int i = 0; i < 3; i++) {
			int result = textToSpeech.speak(vo.japaness, TextToSpeech.QUEUE_FLUSH, null);
			if (result != TextToSpeech.SUCCESS) {
				if (i == 2) {
					runOnUiThread(new Runnable() {
						public void run() {
							setPlayImageViewImage(true);
						}
					});
					stopTTS();
				}
			} else {
				break;
			}
		}

		textToSpeech.playSilence(1000l, TextToSpeech.QUEUE_ADD, null);
		textToSpeech.setLanguage(Locale.KOREA);
		// Same three attempts for the korean text.
		for (int i = 0; i < 3; i++) {
			int resultKorean = textToSpeech.speak(vo.korean, TextToSpeech.QUEUE_ADD, param);
			if (!(resultKorean == TextToSpeech.SUCCESS)) {
				if (i == 2) {
					runOnUiThread(new Runnable() {
						public void run() {
							setPlayImageViewImage(true);
						}
					});
					stopTTS();
				}
			} else {
				break;
			}
		}

		// Marks when the entry was queued; onDone resets it.
		startDate = Calendar.getInstance();
	}

	/**
	 * Sleeps the calling thread; an interruption is ignored and just ends the delay early.
	 */
	private void delayTime(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}

	/**
	 * Only satisfies the interface; the engine created in createTTS reports to its own listener.
	 */
	public void onInit(int status) {
		switch (status) {
		case TextToSpeech.SUCCESS:
			break;
		}
	}
}
