/*
 * Plays the tracks held by SelectedSongListArtistActivity's static adapter ad, starting at the
 * index that activity saved under the "pos" preference. It also drives a seek bar, time labels and
 * the play/pause, next, previous, repeat and shuffle controls. Every track change goes through
 * playSong, which resets the single MediaPlayer, loads the entry's media_uri, refreshes the labels
 * and album art, and schedules mUpdateTimeTask; that task then reposts itself every 100 ms through
 * mHandler. currentSongIndex is the shared position in ad.my_al that the buttons and onCompletion
 * read and move, while isRepeat and isShuffle decide what onCompletion plays next.
 */
package com.lannodor.gallary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannodor.lcmusicplayer.AllSongsActivity;
import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.SongsManager;
import com.lannodor.lcmusicplayer.Utilities;
import com.lannodor.leftpanel.BaseActivity;
import com.lannodor.leftpanel.LeftFragment;
import com.lannodor.ncmusicplayer.backgroundsetting.BackgroundSettingActivity;
import com.lannodor.ncmusicplayer.others.ConstantData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Acts as its own listener for track completion, seek-bar drags and the left panel's option
 * buttons, so all of these callbacks share the fields below.
 */
public class PlayerArtistsActivity extends BaseActivity implements
		LeftFragment.OnProfileOptionButtonClickListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, ConstantData {

	SharedPreferences prefs;
	Button btMenu;
	LinearLayout bg;
	static final String background = "background";
	private MediaPlayer mp;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so the posted progress ticks may touch views directly.
	 */
	private Handler mHandler = new Handler();
	private Utilities utils;
	/**
	 * Zero-based position in ad.my_al; the counter label shows it plus one, e.g. index 2 of 7
	 * entries reads "3 / 7".
	 */
	private int currentSongIndex = 0;
	/**
	 * At most one of isShuffle and isRepeat is true, because switching either on clears the other;
	 * with both false, onCompletion advances in list order.
	 */
	private boolean isShuffle = false;
	private boolean isRepeat = false;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	private SeekBar songProgressBar;
	private FrameLayout btnPlay;
	private FrameLayout btnNext;
	private FrameLayout btnPrevious;
	private FrameLayout btnRepeat;
	private FrameLayout btnShuffle;
	ImageView ivPlayPause;
	private SongsManager songManager;
	private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	private TextView songArtistName, songAlbumName, tvSongTitle;
	TextView tvSerialTotal;
	Context mContext;
	ImageView imageview;

	/**
	 * Indexed by the Utilities.KEY_IMAGE_POSITIONS preference. Index 5 is the last entry and is
	 * the default when nothing is stored.
	 */
	Integer[] image = { R.drawable.graay, R.drawable.green, R.drawable.red_background,
			R.drawable.white_red_green, R.drawable.yellow_red, R.drawable.background_home };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.player_main_activity);

		bg = (LinearLayout) findViewById(R.id.ll_background);

		songProgressBar = (SeekBar) findViewById(R.id.sb_progress);
		songAlbumName = (TextView) findViewById(R.id.tv_album);
		songArtistName = (TextView) findViewById(R.id.tv_artist);
		tvSongTitle = (TextView) findViewById(R.id.tv_title);
		songCurrentDurationLabel = (TextView) findViewById(R.id.tv_duration);
		songTotalDurationLabel = (TextView) findViewById(R.id.tv_total_duration);
		tvSerialTotal = (TextView) findViewById(R.id.tv_counter);
		imageview = (ImageView) findViewById(R.id.iv_album_art);

		ivPlayPause = (ImageView) findViewById(R.id.iv_play_pause);

		btnRepeat = (FrameLayout) findViewById(R.id.fl_repeat);
		btnShuffle = (FrameLayout) findViewById(R.id.fl_shuffle);
		btnNext = (FrameLayout) findViewById(R.id.fl_next);

		btnPrevious = (FrameLayout) findViewById(R.id.fl_prev);
		btnPlay = (FrameLayout) findViewById(R.id.fl_play_pause);
		btMenu = (Button) findViewById(R.id.btMenuPanel_play_main_activity);

		songProgressBar.setOnSeekBarChangeListener(this);
		// Reads ad before anything else, so the list activity must already have built it in this
		// process or this line throws.
		for (int i = 0; i < SelectedSongListArtistActivity.ad.getCount(); i++) {
			System.out.println("=========== "
					+ SelectedSongListArtistActivity.ad.my_al.get(i).media_uri);
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int pos = prefs.getInt(Utilities.KEY_IMAGE_POSITIONS, 5);

		// A stored position outside 0 to 5 makes the array access throw, and the catch falls back
		// to entry 2.
		try {

			bg.setBackgroundResource(image[pos]);
		} catch (Exception ex) {
			ex.printStackTrace();
			bg.setBackgroundResource(image[2]);
		}

		btMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSlidingMenu().showMenu();

			}
		});

		// Written by the list's row click just before this screen starts; 0 when nothing has been
		// stored.
		currentSongIndex=prefs.getInt("pos", 0);
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		utils = new Utilities();
		
		// If the saved index no longer fits my_al, e.g. "pos" is 4 but only 3 entries remain, the
		// get call throws here and the labels stay unset.
		try {

			tvSerialTotal.setText(String.valueOf(currentSongIndex + 1) + " / "
					+ SelectedSongListArtistActivity.ad.my_al.size());

			songAlbumName
					.setText(SelectedSongListArtistActivity.ad.my_al
							.get(currentSongIndex).album);
			songArtistName
					.setText(SelectedSongListArtistActivity.ad.my_al
							.get(currentSongIndex).artist);
			tvSongTitle
					.setText(SelectedSongListArtistActivity.ad.my_al
							.get(currentSongIndex).title);
			// Album art comes from the entry's album_art content URI; any failure, such as an
			// album with no art, shows the no_image drawable instead.
			try {

				Uri uriImage = Uri.parse(SelectedSongListArtistActivity.ad.my_al.get(
						currentSongIndex).album_art);

				if (imageview != null) {
					imageview.destroyDrawingCache();
				}
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), uriImage);

				imageview.setImageBitmap(bitmap);

			} catch (Exception exception) {
				if (imageview != null) {
					imageview.destroyDrawingCache();
				}
				try {
					System.out
							.println("============ Execption Image not found ======= "
									+ exception.getLocalizedMessage());

					Bitmap bm = BitmapFactory.decodeResource(getResources(),
							R.drawable.no_image);
					imageview.setImageBitmap(bm);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Playback starts as soon as the screen opens, and playSong sets the same labels a second
		// time.
		playSong(currentSongIndex);

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The toggle reads the player's own state rather than a flag, so the icon
					// follows whatever mp is actually doing.
					if (mp.isPlaying()) {
						mp.pause();
						ivPlayPause.setImageResource(R.drawable.ic_action_play);
					} else {
						mp.start();

						ivPlayPause.setImageResource(R.drawable.ic_action_pause);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});

		btnNext.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP acts; returning true consumes every event, so the view's normal
				// click handling never runs and performClick is called by hand to still report the
				// click.
				if (event.getAction() != MotionEvent.ACTION_DOWN) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.performClick();

						// Wraps at the end: with 5 entries, index 3 moves to 4, while index 4 goes
						// back to 0.
						if (currentSongIndex < (SelectedSongListArtistActivity.ad.my_al
								.size() - 1)) {
							currentSongIndex = currentSongIndex + 1;
							playSong(currentSongIndex);
							try {
								tvSerialTotal
										.setText(String.valueOf(currentSongIndex + 1)
												+ " / "
												+ SelectedSongListArtistActivity.ad.my_al
														.size());
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							// play first song
							playSong(0);
							currentSongIndex = 0;

							try {
								tvSerialTotal
										.setText(String.valueOf(currentSongIndex + 1)
												+ " / "
												+ SelectedSongListArtistActivity.ad.my_al
														.size());
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					}

				}

				return true;
			}
		});

		btnPrevious.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_DOWN) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.performClick();

						// Wraps at the start: at index 0 with 5 entries, the next index is 4.
						if (currentSongIndex > 0) {
							currentSongIndex = currentSongIndex - 1;
							playSong(currentSongIndex);

							try {
								tvSerialTotal
										.setText(String.valueOf(currentSongIndex + 1)
												+ " / "
												+ SelectedSongListArtistActivity.ad.my_al
														.size());
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						} else {
							// play last song
							playSong(SelectedSongListArtistActivity.ad.my_al.size() - 1);
							currentSongIndex = SelectedSongListArtistActivity.ad.my_al
									.size() - 1;
							try {
								tvSerialTotal
										.setText(String.valueOf(currentSongIndex + 1)
												+ " / "
												+ SelectedSongListArtistActivity.ad.my_al
														.size());
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					}

				}

				return true;
			}
		});

		btnRepeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Turning repeat on also clears shuffle; turning it off leaves shuffle unchanged.
				if (isRepeat) {
					isRepeat = false;
					Toast.makeText(getApplicationContext(), "Repeat is OFF",
							Toast.LENGTH_SHORT).show();

				} else {
					// make repeat to true

					isRepeat = true;
					Toast.makeText(getApplicationContext(), "Repeat is ON",
							Toast.LENGTH_SHORT).show();

					// make shuffle to false
					isShuffle = false;

				}
			}
		});

		btnShuffle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (isShuffle) {
					isShuffle = false;
					Toast.makeText(getApplicationContext(), "Shuffle is OFF",
							Toast.LENGTH_SHORT).show();
				} else {
					// make shuffle to true
					isShuffle = true;
					Toast.makeText(getApplicationContext(), "Shuffle is ON",
							Toast.LENGTH_SHORT).show();
					// make repeat to false

					isRepeat = false;
				}
			}
		});

	}



	/**
	 * Does not change currentSongIndex, so callers must keep it in step. Any failure while loading
	 * or preparing is caught and printed, which leaves the player reset and the labels showing the
	 * previous track.
	 */
	public void playSong(int songIndex) {


		try {

			// reset returns the player to the idle state, so setDataSource is allowed whether the
			// last track was playing, paused or completed.
			mp.reset();
			mp.setDataSource(SelectedSongListArtistActivity.ad.my_al.get(songIndex).media_uri);
			// prepare is synchronous, so it blocks the main thread until the source is ready to
			// start.
			mp.prepare();
			mp.start();

		
			String songImage=SelectedSongListArtistActivity.ad.my_al.get(songIndex).album_art;
			String songName = SelectedSongListArtistActivity.ad.my_al.get(songIndex).title;
			
			String album = SelectedSongListArtistActivity.ad.my_al.get(songIndex).album;
			
			String artistName = SelectedSongListArtistActivity.ad.my_al.get(songIndex).artist;

			songAlbumName
					.setText(album);
			songArtistName
					.setText(artistName);
			tvSongTitle
					.setText(songName);
			ivPlayPause.setImageResource(R.drawable.ic_action_pause);
			// The bar is treated as a 0 to 100 scale, the same scale mUpdateTimeTask fills from
			// getProgressPercentage and onStopTrackingTouch converts back.
			songProgressBar.setProgress(0);
			songProgressBar.setMax(100);

			try {

				Uri uriImage = Uri.parse(songImage);

				if (imageview != null) {
					imageview.destroyDrawingCache();
				}
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), uriImage);

				imageview.setImageBitmap(bitmap);

			} catch (Exception exception) {
				if (imageview != null) {
					imageview.destroyDrawingCache();
				}
				System.out
						.println("============ Execption Image not found ======= "
								+ exception.getLocalizedMessage());
				
				try {
					System.out
							.println("============ Execption Image not found ======= "
									+ exception.getLocalizedMessage());

					Bitmap bm = BitmapFactory.decodeResource(getResources(),
							R.drawable.no_image);
					imageview.setImageBitmap(bm);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Updating progress bar
			updateProgressBar();
			
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// The first tick runs 100 ms after playback starts; later ticks are posted by the task
		// itself.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Updates the duration labels and the seek bar every 100 milliseconds
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Both values are in milliseconds. The repost sits inside the try, so any
				// exception, such as one from a released player, ends the tick chain.
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();

				// Displaying Total Duration time
				songTotalDurationLabel.setText(""
						+ utils.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				songCurrentDurationLabel.setText(""
						+ utils.milliSecondsToTimer(currentDuration));

				// Updating progress bar
				int progress = utils.getProgressPercentage(currentDuration,
						totalDuration);
				songProgressBar.setProgress(progress);

				// Running this task again after 100 milliseconds
				mHandler.postDelayed(this, 100);
			} catch (Exception e) {
				System.out.println("Execption :   " + e.getLocalizedMessage());
			}
		}
	};

	/**
	 * Left empty; the player only seeks once the drag ends, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	/**
	 * When user starts moving the progress handler
	 * */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * When user stops moving the progress hanlder
	 * */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The tick is removed again before seeking so it cannot move the thumb while the new
		// position is being applied.
		mHandler.removeCallbacks(mUpdateTimeTask);
		// The bar position and the total duration go to utils.progressToTimer, and its result is
		// the seek target in milliseconds.
		int totalDuration = mp.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		// forward or backward to certain seconds
		mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	/**
	 * On Song Playing completed if repeat is ON play same song again if shuffle
	 * is ON play random song
	 * */
	@Override
	public void onCompletion(MediaPlayer arg0) {

		// check for repeat is ON or OFF
		if (isRepeat) {
			// repeat is on play same song again
			playSong(currentSongIndex);
		} else if (isShuffle) {
			// shuffle is on - play a random song
			Random rand = new Random();

			// Picks any index from 0 to size minus 1, which may be the track that just ended; an
			// empty list makes nextInt throw.
			currentSongIndex = rand.nextInt(SelectedSongListArtistActivity.ad.my_al.size());
			playSong(currentSongIndex);
		} else {
			// no repeat or shuffle ON - play next song
			if (currentSongIndex < (SelectedSongListArtistActivity.ad.my_al
					.size() - 1)) {
				// Plays the next entry before storing its index, which gives the same result as
				// the button handlers' opposite order.
				playSong(currentSongIndex + 1);
				currentSongIndex = currentSongIndex + 1;

			} else {
				// play first song
				playSong(0);
				currentSongIndex = 0;
			}
		}
	}

	@Override
	public void onBackPressed() {

		// The rest of this method runs after the default back handling, and the handler callbacks
		// are removed before release so no pending tick reaches the player.
		super.onBackPressed();

		try {

			// Released whether playing or paused, and the progress tick stops with it.
			mHandler.removeCallbacks(mUpdateTimeTask);
			mp.release();
			finish();
		} catch (Exception ex) {
			System.out.println("====== Execption " + ex.getLocalizedMessage());
		}
	}

	@Override
	public void onProfileOptionButtonClickListener(String option) {
		// The constant is the receiver, so a null option simply matches nothing; options that
		// match none of the branches are ignored.
		if (ALL_SONGS.equals(option)) {
			startActivity(new Intent(this, AllSongsActivity.class));
		} else if (MEDIA_GALLARY.equals(option)) {
			startActivity(new Intent(this, MusicGallaryActivity.class));
		} else if (SCR_SETTING.equals(option)) {
			startActivity(new Intent(this, BackgroundSettingActivity.class));
		} else if (APP_STORE.equals(option)) {
			// Opens the store page for this app's own package name in whatever app handles the
			// view intent.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		} else if (YOUTUBE.equals(option)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/")));
		}
	}

}
