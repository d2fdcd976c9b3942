/*
 * Tests the player screen reached the way a user reaches it: the gallery, then the only artist's
 * song list, then a tapped row. All three songs have one artist, so her list holds them in title
 * order, which matches TITLES and maps a row to its index there. Playback time moves forward by
 * idling the main looper, which runs both the player's progress updates and Robolectric's
 * MediaPlayer shadow, whose song lengths MediaScanner registered. Later tests cover the side
 * panel, the screens it opens and the background saved under the positions preference.
 */
package com.lannodor.gallary;

import static com.lannodor.gallary.GalleryTest.backgroundOf;
import static com.lannodor.gallary.GalleryTest.cells;
import static com.lannodor.gallary.GalleryTest.tapCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannodor.lcmusicplayer.AllSongsActivity;
import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.SplashActivity;
import com.lannodor.ncmusicplayer.backgroundsetting.BackgroundSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.mediastore.MediaScanner;

/** The player as the artist list opens it, its controls and its side panel. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Every title the player can show, for the shuffle case where any of them may come next.
	 */
	static final List<String> TITLES = Arrays.asList("Autumn Letters", "Harbour Lights", "Open Road");

	@Before
	public void fillMediaStore() {
		MediaScanner.install();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		MediaScanner.add(resolver, "/music/open_road.mp3", "Open Road", "Mara Vale", "Coastline", "Folk", 242000);
		MediaScanner.add(resolver, "/music/harbour.mp3", "Harbour Lights", "Mara Vale", "Coastline", "Folk", 185000);
		// Autumn Letters sits in another genre but still joins the artist's list, so the player
		// counts three songs.
		MediaScanner.add(resolver, "/music/autumn.mp3", "Autumn Letters", "Mara Vale", "Coastline", "Pop", 201000);
	}

	/** Opens the gallery, the artist's song list, and the player on the tapped row. */
	private PlayerArtistsActivity openPlayer(int row) {
		MusicGallaryActivity gallery = Robolectric.buildActivity(MusicGallaryActivity.class).setup().get();
		Activity list = Robolectric.buildActivity(SelectedSongListArtistActivity.class,
				tapCell(gallery, gallery.gridlist, 0)).setup().get();
		Intent intent = tapCell(list, (ListView) list.findViewById(R.id.lv_songs), row);
		return Robolectric.buildActivity(PlayerArtistsActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		// Advances the main looper's clock and runs every task that falls due, so playback and
		// scheduled updates move by the given time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void touch(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Next and previous are driven here by a raw down and up pair, unlike the other controls,
		// which take performClick.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		}
	}

	private static int iconOf(Activity player) {
		return shadowOf(((ImageView) player.findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId();
	}

	/** The list that a screen sets as its whole content. */
	private static ListView contentList(Activity activity) {
		// The content frame's first child is the view passed to setContentView, which is a
		// ListView on both screens used here.
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Intent tapPanelItem(PlayerArtistsActivity player, int id) {
		player.findViewById(id).performClick();
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void tappedSongPlaysWithItsDetails() {
		PlayerArtistsActivity player = openPlayer(1);
		assertEquals("Harbour Lights", text(player, R.id.tv_title));
		assertEquals("Coastline", text(player, R.id.tv_album));
		assertEquals("Mara Vale", text(player, R.id.tv_artist));
		// The counter is one-based: row 1 shows 2 of 3.
		assertEquals("2 / 3", text(player, R.id.tv_counter));
		assertEquals(R.drawable.ic_action_pause, iconOf(player));
		// After 5.5 s, whole seconds give 0:05, and 5 of Harbour Lights' 185 s is 2.7 percent, cut
		// to 2.
		idle(5500);
		assertEquals("3:05", text(player, R.id.tv_total_duration));
		assertEquals("0:05", text(player, R.id.tv_duration));
		assertEquals(2, ((SeekBar) player.findViewById(R.id.sb_progress)).getProgress());
		// With no saved positions value the player falls back to background_home, and with no
		// album art it shows no_image.
		assertEquals(R.drawable.background_home, backgroundOf(player.findViewById(R.id.ll_background)));
		ImageView art = player.findViewById(R.id.iv_album_art);
		assertEquals(R.drawable.no_image,
				shadowOf(((BitmapDrawable) art.getDrawable()).getBitmap()).getCreatedFromResId());
	}

	@Test
	public void playPauseTogglesThePlayerAndItsIcon() {
		PlayerArtistsActivity player = openPlayer(0);
		// Pausing straight away keeps the time at 0:00 through 3.5 s of idling; resuming then lets
		// 3.5 s pass, shown as 0:03.
		player.findViewById(R.id.fl_play_pause).performClick();
		assertEquals(R.drawable.ic_action_play, iconOf(player));
		idle(3500);
		assertEquals("0:00", text(player, R.id.tv_duration));
		player.findViewById(R.id.fl_play_pause).performClick();
		assertEquals(R.drawable.ic_action_pause, iconOf(player));
		idle(3500);
		assertEquals("0:03", text(player, R.id.tv_duration));
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds() {
		// Row 2 is Open Road, the last song. Next wraps to the first, and previous from the first
		// wraps back to the last.
		PlayerArtistsActivity player = openPlayer(2);
		touch(player, R.id.fl_next);
		assertEquals("1 / 3", text(player, R.id.tv_counter));
		assertEquals("Autumn Letters", text(player, R.id.tv_title));
		touch(player, R.id.fl_prev);
		assertEquals("3 / 3", text(player, R.id.tv_counter));
		assertEquals("Open Road", text(player, R.id.tv_title));
		touch(player, R.id.fl_prev);
		assertEquals("2 / 3", text(player, R.id.tv_counter));
		assertEquals("Harbour Lights", text(player, R.id.tv_title));
	}

	@Test
	public void repeatAndShuffleTurnEachOtherOff() {
		// Turning one mode on clears the other. After the fourth tap shuffle is on and repeat is
		// off, so the last shuffle tap turns shuffle off.
		PlayerArtistsActivity player = openPlayer(0);
		player.findViewById(R.id.fl_repeat).performClick();
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.fl_shuffle).performClick();
		assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.fl_repeat).performClick();
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.fl_shuffle).performClick();
		assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.fl_shuffle).performClick();
		assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void seekBarMovesThePlayer() {
		PlayerArtistsActivity player = openPlayer(1);
		SeekBar bar = player.findViewById(R.id.sb_progress);
		// The listener methods are called directly around setProgress, as a drag would call them.
		// 50 percent of 185 s is 92.5 s, kept as 92 s and shown as 1:32; 0.2 s later, 92 of 185 s
		// is 49.7 percent, cut to 49.
		player.onStartTrackingTouch(bar);
		bar.setProgress(50);
		player.onStopTrackingTouch(bar);
		idle(200);
		assertEquals("1:32", text(player, R.id.tv_duration));
		assertEquals(49, bar.getProgress());
	}

	@Test
	public void songEndPlaysNextThenSameOnRepeatThenAnyOnShuffle() {
		PlayerArtistsActivity player = openPlayer(2);
		// Each wait is a song's length plus 0.5 s, so its completion fires. Open Road ends and
		// next wraps to Autumn Letters, which is followed by Harbour Lights.
		idle(242000 + 500);
		assertEquals("Autumn Letters", text(player, R.id.tv_title));
		idle(201000 + 500);
		assertEquals("Harbour Lights", text(player, R.id.tv_title));

		// With repeat on, Harbour Lights starts again when it ends.
		player.findViewById(R.id.fl_repeat).performClick();
		idle(185000 + 500);
		assertEquals("Harbour Lights", text(player, R.id.tv_title));

		// Turning shuffle on clears repeat, so the next song may be any of the three, and the
		// pause icon shows that it is playing.
		player.findViewById(R.id.fl_shuffle).performClick();
		idle(185000 + 500);
		assertTrue(TITLES.contains(text(player, R.id.tv_title)));
		assertEquals(R.drawable.ic_action_pause, iconOf(player));
	}

	@Test
	public void backReleasesThePausedPlayerAndStopsTheTick() throws Exception {
		PlayerArtistsActivity player = openPlayer(0);
		// mp is private, so the test reads the player's MediaPlayer through reflection.
		java.lang.reflect.Field field = PlayerArtistsActivity.class.getDeclaredField("mp");
		field.setAccessible(true);
		MediaPlayer mp = (MediaPlayer) field.get(player);
		player.findViewById(R.id.fl_play_pause).performClick();
		player.onBackPressed();
		assertTrue(player.isFinishing());
		// END is the shadow's state after release. A next task time of zero is what the shadow
		// gives when nothing is queued, so no progress update is left.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void menuShowsTheSidePanelOnTheSavedBackground() {
		PlayerArtistsActivity player = openPlayer(0);
		View panel = player.findViewById(R.id.PanelBackground);
		// isShown is false while the panel or any parent is hidden, so the menu button must make
		// it visible.
		assertFalse(panel.isShown());
		player.findViewById(R.id.btMenuPanel_play_main_activity).performClick();
		assertTrue(panel.isShown());
		assertEquals(R.drawable.background_home, backgroundOf(panel));
	}

	@Test
	public void panelItemsOpenTheirScreens() {
		PlayerArtistsActivity player = openPlayer(0);
		player.findViewById(R.id.btMenuPanel_play_main_activity).performClick();

		Intent intent = tapPanelItem(player, R.id.ll_AllSongsSetting);
		assertEquals(AllSongsActivity.class.getName(), intent.getComponent().getClassName());
		Activity allSongs = Robolectric.buildActivity(AllSongsActivity.class, intent).setup().get();
		// The all-songs list keeps the store's insertion order, not title order, and shows file
		// names with the album and artist on the second line.
		assertEquals(Arrays.asList("open_road.mp3|Album : Coastline\nArtist Name : Mara Vale",
				"harbour.mp3|Album : Coastline\nArtist Name : Mara Vale",
				"autumn.mp3|Album : Coastline\nArtist Name : Mara Vale"),
				cells(contentList(allSongs), android.R.id.text1, android.R.id.text2));

		assertEquals(MusicGallaryActivity.class.getName(),
				tapPanelItem(player, R.id.ll_Media_Gallary).getComponent().getClassName());
		assertEquals(BackgroundSettingActivity.class.getName(),
				tapPanelItem(player, R.id.ll_Player_background).getComponent().getClassName());
		// The last two items start view intents: the store page for this app's package and a video
		// site page.
		intent = tapPanelItem(player, R.id.ll_app_store);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.lannodor.lcmusicplayer",
				intent.getDataString());
		intent = tapPanelItem(player, R.id.ll_youtube);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("www.youtube.com", intent.getData().getHost());
	}

	@Test
	public void backgroundSettingSavesTheRowAndRestarts() {
		Activity setting = Robolectric.buildActivity(BackgroundSettingActivity.class).setup().get();
		ListView list = contentList(setting);
		// Six backgrounds are offered. Row 3 is labelled Background 4, and tapping its row view
		// saves it and restarts from SplashActivity.
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Background 4", ((TextView) row.findViewById(R.id.tvBackgroundText)).getText().toString());
		assertEquals(R.drawable.white_red_green, backgroundOf(row.findViewById(R.id.imagebackground_inflate)));
		row.findViewById(R.id.backgroud1_row).performClick();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		// The player opened afterwards reads the saved value, so its background and the panel both
		// use row 3's drawable.
		PlayerArtistsActivity player = openPlayer(0);
		assertEquals(R.drawable.white_red_green, backgroundOf(player.findViewById(R.id.ll_background)));
		assertEquals(R.drawable.white_red_green, backgroundOf(player.findViewById(R.id.PanelBackground)));
	}

	@Test
	public void savedBackgroundOutOfRangeFallsBackToTheThird() {
		// 6 is one past the last of the six rows, and the player then uses red_background for both
		// views.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("positions", 6).commit();
		PlayerArtistsActivity player = openPlayer(0);
		assertEquals(R.drawable.red_background, backgroundOf(player.findViewById(R.id.ll_background)));
		assertEquals(R.drawable.red_background, backgroundOf(player.findViewById(R.id.PanelBackground)));
	}
}
