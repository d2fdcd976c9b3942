/*
 * The host's side of the media store stand-in: registers MediaStoreProvider for "media", as a
 * device's system does, and files songs into it through ContentResolver.insert, as a device's
 * media scanner would. Each song's duration goes to Robolectric's MediaPlayer shadow too, which
 * stands in for the device's media player.
 */
package stubs.mediastore;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class MediaScanner {

	private MediaScanner() {
	}

	public static void install() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** Files every line of a track list: path, title, artist, album, genre, duration in ms. */
	public static void scan(ContentResolver resolver, File trackList) throws IOException {
		for (String line : Files.readAllLines(trackList.toPath())) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t");
			add(resolver, f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]));
		}
	}

	/** Files one song with its genre membership, and returns its audio id. */
	public static long add(ContentResolver resolver, String path, String title, String artist,
			String album, String genre, int durationMillis) {
		ContentValues song = new ContentValues();
		song.put(MediaStore.Audio.Media.DATA, path);
		song.put(MediaStore.Audio.Media.TITLE, title);
		song.put(MediaStore.Audio.Media.ARTIST, artist);
		song.put(MediaStore.Audio.Media.ALBUM, album);
		song.put(MediaStore.Audio.Media.DURATION, durationMillis);
		long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song));
		ContentValues member = new ContentValues();
		member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, id);
		resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId(resolver, genre)), member);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
		return id;
	}

	/** The id of the genre with this name, filed first where the store has none. */
	public static long genreId(ContentResolver resolver, String name) {
		try (Cursor c = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Genres._ID }, MediaStore.Audio.Genres.NAME + " = ?",
				new String[] { name }, null)) {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		}
		ContentValues genre = new ContentValues();
		genre.put(MediaStore.Audio.Genres.NAME, name);
		return ContentUris.parseId(resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genre));
	}
}
