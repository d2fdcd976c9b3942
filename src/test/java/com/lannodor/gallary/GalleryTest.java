package com.lannodor.gallary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lannodor.gallary.generes.SelectedPlayListFromGeneresLannodor;
import com.lannodor.lcmusicplayer.R;
import com.lannodor.lcmusicplayer.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.mediastore.MediaScanner;

/** The start, the gallery's artists and genres, and their song lists. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void fillMediaStore() {
		// The provider must be registered before any resolver call, since every add and the
		// gallery's own queries go through it.
		MediaScanner.install();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		MediaScanner.add(resolver, "/music/open_road.mp3", "Open Road", "Mara Vale", "Coastline", "Folk", 242000);
		MediaScanner.add(resolver, "/music/blue_hour.mp3", "Blue Hour", "Elio Brandt", "Quiet Rooms", "Jazz", 298000);
		MediaScanner.add(resolver, "/music/harbour.mp3", "Harbour Lights", "Mara Vale", "Coastline", "Folk", 185000);
		// Blues is filed with no members, so a genre list that shows only Folk and Jazz checks
		// that genres without songs are left out.
		MediaScanner.genreId(resolver, "Blues");
	}

	/** Each cell of an adapter view as the texts of the views with these ids, joined by "|". */
	static List<String> cells(AdapterView<?> view, int... ids) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// A null convertView makes each cell a fresh view, so texts are read from separate
			// views rather than one recycled cell.
			View cell = view.getAdapter().getView(i, null, view);
			StringBuilder text = new StringBuilder();
			for (int id : ids) {
				// The separator goes only between texts, so an artist cell with two songs gives
				// its name, then |2 Songs.
				text.append(text.length() > 0 ? "|" : "").append(((TextView) cell.findViewById(id)).getText());
			}
			cells.add(text.toString());
		}
		return cells;
	}

	static Intent tapCell(Activity activity, AdapterView<?> view, int position) {
		// The click goes to the cell view itself, so a start is only seen where the cell handles
		// clicks; without a start the result is null.
		view.getAdapter().getView(position, null, view).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private MusicGallaryActivity openGallery() {
		return Robolectric.buildActivity(MusicGallaryActivity.class).setup().get();
	}

	private void assertHighlighted(MusicGallaryActivity gallery, int tapped) {
		for (int id : new int[] { R.id.btArtists_musicGallary, R.id.btGeneres_musicGallary, R.id.btAlbums_musicGallary }) {
			// Only the tapped button has the highlighted drawable; the other two must show the
			// plain one.
			assertEquals(id == tapped ? R.drawable.btn_close_h : R.drawable.btn_close,
					backgroundOf(gallery.findViewById(id)));
		}
	}

	@Test
	public void startOpensTheGalleryAndFinishes() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MusicGallaryActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void artistsAreSortedWithTheirSongCounts() {
		MusicGallaryActivity gallery = openGallery();
		// Artists come in name order, with Song singular for one track and capitalised, unlike the
		// lowercase counts on the song lists.
		List<String> artists = Arrays.asList("Elio Brandt|1 Song", "Mara Vale|2 Songs");
		assertEquals(artists, cells(gallery.gridlist, R.id.tv_title, R.id.tv_album));

		// Switching to genres and back must rebuild the same artist cells and move the highlight
		// back.
		gallery.btGeneres.performClick();
		gallery.btArtists.performClick();
		assertHighlighted(gallery, R.id.btArtists_musicGallary);
		assertEquals(artists, cells(gallery.gridlist, R.id.tv_title, R.id.tv_album));
	}

	@Test
	public void genresWithSongsAreListedAndHighlighted() {
		MusicGallaryActivity gallery = openGallery();
		gallery.btGeneres.performClick();
		assertHighlighted(gallery, R.id.btGeneres_musicGallary);
		assertEquals(Arrays.asList("Folk|2 Songs", "Jazz|1 Song"),
				cells(gallery.gridlist, R.id.tv_title, R.id.tv_album));
	}

	@Test
	public void albumsButtonTakesTheHighlight() {
		MusicGallaryActivity gallery = openGallery();
		gallery.btAlbums.performClick();
		assertHighlighted(gallery, R.id.btAlbums_musicGallary);
	}

	@Test
	public void artistCellOpensThatArtistsSongsByTitle() {
		MusicGallaryActivity gallery = openGallery();
		// Once sorted, cell 1 is the artist with two songs. Her list is titled by the album,
		// Coastline, and orders her songs by title, with 185000 and 242000 ms shown as 3:05 and
		// 4:02.
		Intent intent = tapCell(gallery, gallery.gridlist, 1);
		SelectedSongListArtistActivity list = Robolectric
				.buildActivity(SelectedSongListArtistActivity.class, intent).setup().get();
		assertEquals("Coastline", list.tvTitle.getText().toString());
		assertEquals("2 songs", list.tvNoofSongs.getText().toString());
		assertEquals(Arrays.asList("Harbour Lights|Mara Vale|3:05", "Open Road|Mara Vale|4:02"),
				cells(list.song_list, R.id.tv_title, R.id.tv_album, R.id.tv_duration));

		// Cell 0 is the artist with one song, which gives the singular count.
		intent = tapCell(gallery, gallery.gridlist, 0);
		list = Robolectric.buildActivity(SelectedSongListArtistActivity.class, intent).setup().get();
		assertEquals("1 song", list.tvNoofSongs.getText().toString());
	}

	@Test
	public void genreCellOpensThatGenresSongs() {
		MusicGallaryActivity gallery = openGallery();
		gallery.btGeneres.performClick();
		Intent intent = tapCell(gallery, gallery.gridlist, 0);
		assertEquals(SelectedPlayListFromGeneresLannodor.class.getName(), intent.getComponent().getClassName());
		// The genre list reads its genre from default preferences, not from this intent, so Folk's
		// title and count here depend on the tap having stored them there.
		Activity list = Robolectric.buildActivity(SelectedPlayListFromGeneresLannodor.class, intent).setup().get();
		assertEquals("Folk", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2 songs", ((TextView) list.findViewById(R.id.tvNoofsongs_selected_songs)).getText().toString());
		assertEquals(Arrays.asList("Harbour Lights|Mara Vale|3:05", "Open Road|Mara Vale|4:02"),
				cells((AdapterView<?>) list.findViewById(R.id.lv_songs), R.id.tv_title, R.id.tv_album, R.id.tv_duration));
	}
}
