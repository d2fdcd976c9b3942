/*
 * Shows the device's audio library as a grid of artist or genre cells, each with its track count,
 * built from MediaStore queries. onCreate fills the grid with artists straight away, and the three
 * buttons swap which one is highlighted; the artist and genre buttons also rescan and replace the
 * grid's adapter. Tapping a cell writes the chosen id and related values into the default shared
 * preferences and then starts a separate activity. The preferences object is a field, so it must
 * be set in onCreate before any cell can be tapped.
 */
package com.lannodor.gallary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lannodor.gallary.generes.SelectedPlayListFromGeneresLannodor;
import com.lannodor.lcmusicplayer.R;
import com.lannodor.ncmusicplayer.others.Utils;

import java.util.ArrayList;

public class MusicGallaryActivity extends Activity {

	Button  btArtists, btGeneres, btAlbums;

	SharedPreferences prefs;
	SlidingTabLayoutLannodor mSlidingTabLayout;
	ViewPager mViewPager;
	ActionBar actionBar;

	
	String[] tabs = {"Genres", "Artists ", "Albums","Songs"};
	
	GridView gridlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_gallary_activity);
		
		// The adapters' click handlers write to this same preferences object.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		btArtists = (Button) findViewById(R.id.btArtists_musicGallary);
		btGeneres = (Button) findViewById(R.id.btGeneres_musicGallary);
		btAlbums = (Button) findViewById(R.id.btAlbums_musicGallary);
		gridlist = (GridView) findViewById(R.id.gridlist_music_gallary);

		// Artists are the starting view; if the scan or adapter setup throws, the stack trace is
		// printed and the grid keeps no adapter.
		try {			
			
			ArrayAdapter<ArtistData> ad = new ArtistAdapter(MusicGallaryActivity.this, R.layout.artist_view_cell_lannodor,
					scanSdcardArtists());
			gridlist.setAdapter(ad);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btArtists.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected button gets btn_close_h and the other two get btn_close; each
				// button handler applies this same pattern with itself highlighted.
				try {
					btArtists.setBackgroundResource(R.drawable.btn_close_h);
					btGeneres.setBackgroundResource(R.drawable.btn_close);
					btAlbums.setBackgroundResource(R.drawable.btn_close);					
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// A fresh MediaStore query and a new adapter are built on every click, so the grid
				// reflects the library as it is at that moment.
				try {					
					
					ArrayAdapter<ArtistData> ad = new ArtistAdapter(MusicGallaryActivity.this, R.layout.artist_view_cell_lannodor,
							scanSdcardArtists());
					gridlist.setAdapter(ad);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btGeneres.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					btArtists.setBackgroundResource(R.drawable.btn_close);
					btGeneres.setBackgroundResource(R.drawable.btn_close_h);
					btAlbums.setBackgroundResource(R.drawable.btn_close);					
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					
					ArrayAdapter<GenreData> ad = new GenreAdapter(MusicGallaryActivity.this, 
																				R.layout.genre_view_cell_lannodor,
																				scanSdcardGeneres());
					gridlist.setAdapter(ad);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Marks the albums button as highlighted in the same way as the other two buttons.
		btAlbums.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					btArtists.setBackgroundResource(R.drawable.btn_close);
					btGeneres.setBackgroundResource(R.drawable.btn_close);
					btAlbums.setBackgroundResource(R.drawable.btn_close_h);										
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}});
		}


	
	/**
	 * One row of the genre grid, filled by scanSdcardGeneres.
	 */
	private class GenreData{
		String name;
		long genre_id;
		int no_of_tracks;
	}
	
	/**
	 * One row of the artist grid, filled by scanSdcardArtists.
	 */
	private class ArtistData{
		String artist;
		long artist_id;
		int no_of_tracks;
	}
	
	/**
	 * Binds ArtistData rows to grid cells and makes each cell open the songs of its artist.
	 */
	private class ArtistAdapter extends ArrayAdapter<ArtistData> {

		ArrayList<ArtistData> my_al;
		Context mContext;

		public ArtistAdapter(Context context, int resource, ArrayList<ArtistData> al ){
			super(context, resource,al);
			my_al=al;
			mContext=context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled cell is reused; a new one is inflated only when the grid has none to
			// offer.
			if (v == null) {
				LayoutInflater vi;				
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
				v = vi.inflate(R.layout.artist_view_cell_lannodor, null);
				
			}
			TextView title = (TextView) v.findViewById(R.id.tv_title);
			title.setText(my_al.get(position).artist);
			TextView album = (TextView) v.findViewById(R.id.tv_album);
			// Picks the singular label only for exactly one track, so 1 gives "1 Song" while 0 or
			// 5 give "0 Songs" and "5 Songs".
			if(my_al.get(position).no_of_tracks==1){
				album.setText(my_al.get(position).no_of_tracks+" Song");
			}else{
				album.setText(my_al.get(position).no_of_tracks+" Songs");
			}
			
			// The listener is set again on every bind because a recycled view still holds the
			// listener for its old position.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor =prefs.edit();
					// The id is stored as a string, so artist_id 42 becomes "42", and "from"
					// records that the selection came from an artist.
					editor.putString("artist_id", ""+my_al.get(position).artist_id);
					editor.putString("from", "artist");
					// commit writes synchronously, so the values are saved before the next
					// activity is started.
					editor.commit();
					startActivity(new Intent(MusicGallaryActivity.this,SelectedSongListArtistActivity.class));

				}
			});
			return v;
		}
	}
	
	/**
	 * Same cell layout logic as ArtistAdapter, but a tap stores a genre instead of an artist.
	 */
	private class GenreAdapter extends ArrayAdapter<GenreData> {

		ArrayList<GenreData> my_al;

		public GenreAdapter(Context context, int resource, ArrayList<GenreData> al ){
			super(context, resource,al);
			my_al=al;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi;				
				vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
				v = vi.inflate(R.layout.genre_view_cell_lannodor, null);
				
			}
			TextView title = (TextView) v.findViewById(R.id.tv_title);
			title.setText(my_al.get(position).name);
			TextView album = (TextView) v.findViewById(R.id.tv_album);
			if(my_al.get(position).no_of_tracks==1){
				album.setText(my_al.get(position).no_of_tracks+" Song");
			}else{
				album.setText(my_al.get(position).no_of_tracks+" Songs");
			}
		
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor =prefs.edit();
					// Here the id is stored as a long under Utils.GENRE_ID, and the genre name is
					// stored under Utils.TITLE.
					editor.putLong(Utils.GENRE_ID, my_al.get(position).genre_id);
					editor.putString(Utils.TITLE, my_al.get(position).name);
					editor.commit();
					startActivity(new Intent(MusicGallaryActivity.this,SelectedPlayListFromGeneresLannodor.class));

				}
			});
			return v;
		}
	}
	
	/**
	 * Lists genres sorted by localized name, then runs one extra members query per genre to count
	 * its tracks, because the genre query itself carries no count.
	 */
	private ArrayList<GenreData> scanSdcardGeneres() {
		Cursor cursor = null;		
		Uri uri;
		Uri genreMembersUri;
		Cursor cursor_tracks;
		String[] projection_genres = 
				new String[] {MediaStore.Audio.Genres._ID,MediaStore.Audio.Genres.NAME};
		
		String[] projection_tracks = 
				new String[] {MediaStore.Audio.Media.DISPLAY_NAME};
		final ArrayList<GenreData> al_md = new ArrayList<GenreData>();
		try {
			uri= MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;		
			
			cursor = MusicGallaryActivity.this.getContentResolver().query(uri,projection_genres,
	                   null, null, "name COLLATE LOCALIZED ASC");
	           if (cursor != null) {
	        	   while (cursor.moveToNext()) {
	        		   // Column 0 is _ID and column 1 is NAME, following projection_genres' order.
	        		   genreMembersUri=MediaStore.Audio.Genres.Members.getContentUri("external",cursor.getLong(0));
	        		   cursor_tracks = MusicGallaryActivity.this.getContentResolver().query(genreMembersUri,projection_tracks,
	 	 	                   null, null, null);	                   
	        		  // only genres that contain at least one track are listed
	        		  if(cursor_tracks.getCount()>0){
	        			  GenreData gd =new GenreData();
	        			  gd.genre_id=cursor.getLong(0);
	        			  gd.name=cursor.getString(1);
	        			  // The count is simply the number of rows in the members query; only
	        			  // DISPLAY_NAME is projected because no column values are read.
	        			  gd.no_of_tracks=cursor_tracks.getCount();
	        			  al_md.add(gd);
	        		  }
						// Each members cursor is closed inside the loop, before the next genre
						// opens another one.
						if (cursor_tracks != null) {
							cursor_tracks.close();
						}	                  
	             }
	           }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The outer cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Returns an empty list, not null, when no genres are found or the query fails.
		return al_md;
	}
		
	/**
	 * Unlike the genre scan, this needs only one query, because NUMBER_OF_TRACKS comes straight
	 * from the artists table.
	 */
	private ArrayList<ArtistData> scanSdcardArtists() {
		Cursor cursor = null;	
		Uri uri;
		String[] projection_artists = 
				new String[] {MediaStore.Audio.Artists._ID,MediaStore.Audio.Artists.ARTIST,MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
		final ArrayList<ArtistData> al_md = new ArrayList<ArtistData>();
		try {
			uri= MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;			
			
			cursor = MusicGallaryActivity.this.getContentResolver().query(uri,projection_artists,
	                   null, null, "artist COLLATE LOCALIZED ASC");
	           if (cursor != null) {
	        	   while (cursor.moveToNext()) {
	        		   
	        			  ArtistData ad =new ArtistData();
	        			  // Indexes 0 to 2 follow projection_artists' column order.
	        			  ad.artist_id=cursor.getLong(0);
	        			  ad.artist=cursor.getString(1);
	        			  ad.no_of_tracks=cursor.getInt(2);
	        			  al_md.add(ad);
	             }
	           }
		} catch (Exception e) {
			// On failure the error is logged and any artists read before it are kept.
			Log.e("MusicGallaryActivity", "Artist query failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The list may be empty but is never null, so ArtistAdapter can take it directly.
		return al_md;
	}
}
