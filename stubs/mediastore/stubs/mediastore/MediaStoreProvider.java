/*
 * Stand-in for the device's media store (authority "media"), which the host registers. It keeps
 * songs, artists, albums, genres and genre members in SQLite, takes them through
 * ContentResolver.insert on the MediaStore audio, genres and genre-members URIs, and answers the
 * queries the app makes on them.
 */
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreProvider extends ContentProvider {

	private static final int AUDIO = 1, ARTISTS = 2, GENRES = 3, MEMBERS = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
		MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", ARTISTS);
		MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres", GENRES);
		MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/genres/#/members", MEMBERS);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null name gives an in-memory database, so each provider instance starts empty, unlike
		// a device's media store, which keeps its rows.
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)");
				d.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT UNIQUE)");
				d.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
						+ " _size INTEGER, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
						+ " album_id INTEGER, duration INTEGER, is_music INTEGER DEFAULT 1)");
				d.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
				d.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, genre_id INTEGER, audio_id INTEGER)");
				d.execSQL("CREATE VIEW artist_view AS SELECT artist_id AS _id, artist,"
						+ " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
				d.execSQL("CREATE VIEW member_view AS SELECT audio.*, audio_id, genre_id"
						+ " FROM members JOIN audio ON audio._id = audio_id");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		String table;
		switch (MATCHER.match(uri)) {
		case AUDIO:
			table = "audio";
			// The store files each song under its artist and album, as a device's scanner does.
			row.put("artist_id", idOf("artists", "artist", row.getAsString("artist")));
			row.put("album_id", idOf("albums", "album", row.getAsString("album")));
			if (!row.containsKey("_display_name")) {
				String path = row.getAsString("_data");
				row.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
			}
			break;
		case GENRES:
			table = "genres";
			break;
		case MEMBERS:
			table = "members";
			row.put("genre_id", genreId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, row));
	}

	private long idOf(String table, String column, String value) {
		db.execSQL("INSERT OR IGNORE INTO " + table + " (" + column + ") VALUES (?)", new Object[] { value });
		return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE " + column + " = ?",
				new String[] { value });
	}

	private static String genreId(Uri uri) {
		return uri.getPathSegments().get(3);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String table;
		switch (MATCHER.match(uri)) {
		case AUDIO:
			table = "audio";
			break;
		case ARTISTS:
			table = "artist_view";
			break;
		case GENRES:
			table = "genres";
			break;
		case MEMBERS:
			table = "member_view";
			selection = DatabaseUtils.concatenateWhere("genre_id = ?", selection);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { genreId(uri) },
					selectionArgs == null ? new String[0] : selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI, unlike the platform's media store, which gives one
		// for its audio URIs.
		return null;
	}

	/**
	 * Update and delete always throw here, while the platform's media store supports both.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
