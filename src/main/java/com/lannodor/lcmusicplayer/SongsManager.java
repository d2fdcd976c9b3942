/*
 * Reads the device's MediaStore audio table and turns each row flagged as music into a map of
 * strings under fixed keys: display text, album, artist, size, path, display name, album-art URI
 * and row id. Both list builders run the same query and produce identical maps. They cast the
 * stored context to Activity, so the manager only works when it is built with an Activity. A
 * separate helper looks up the file path of an image's mini thumbnail, and a filename filter
 * accepts common audio and video extensions.
 */
package com.lannodor.lcmusicplayer;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

public  class SongsManager {
	Context mContext;
	/**
	 * Path of the external storage root with a "/" appended, so a relative name can be
	 * concatenated straight onto it.
	 */
	final String MEDIA_PATH = ""
			+ Environment.getExternalStorageDirectory().getPath() + "/";
	public SongsManager(Context context) {
		mContext=context;
	}
	
	 /**
	  * Builds one map per music row in cursor order and returns an empty list when the query
	  * yields no cursor or no rows. The list is built fresh on every call, so callers own it.
	  */
	 public ArrayList<HashMap<String, String>> getAlbumPlayList(){
	        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	        // retrieve song info
	        String[] STAR = { "*" };
            Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The selection keeps only rows whose IS_MUSIC value is non-zero. The projection "*"
            // returns every column, so each getColumnIndex below finds its column.
            String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0";

            // managedQuery hands the cursor's lifecycle to the Activity, which is why the cursor
            // is not closed here. It throws ClassCastException if mContext is not an Activity.
            Cursor cursor = ((Activity)mContext).managedQuery(allsongsuri,
                    STAR, selection, null, null);

	        if(cursor != null){
	            // moveToFirst is false for an empty result, which skips the do-while; without it
	            // the loop would read from an invalid row.
	            if(cursor.moveToFirst()){
	                do{
	                	
	                	String fileName = cursor.getString(cursor
    	        				.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
    	        		String songPath = cursor.getString(cursor
    	        				.getColumnIndex(MediaStore.MediaColumns.DATA));
    	        		String albumName = cursor.getString(cursor
    	        				.getColumnIndex(MediaStore.Audio.Media.ALBUM));
    	        		 int album_id =  cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)); //<--This for album_art
    	        		String artistName = cursor.getString(cursor
    	        				.getColumnIndex(MediaStore.Audio.Media.ARTIST));
    	        		String sizeOfFile = cursor.getString(cursor
    	        				.getColumnIndex(MediaStore.MediaColumns.SIZE));
    	        		String id_of_song=cursor.getString(cursor
				                 .getColumnIndex(MediaStore.Audio.Media._ID));
    	        	    Uri ART_CONTENT_URI = Uri.parse("content://media/external/audio/albumart");
    	        	    Uri art_uri = ContentUris.withAppendedId(ART_CONTENT_URI, album_id);
    	                HashMap<String, String> song = new HashMap<String, String>();
    	                // Two-line display text, for example "Album : Blue\nArtist Name : Ann".
    	                song.put("songTitle", "Album : "+albumName+"\nArtist Name : "+artistName);
    	                song.put("album", albumName);
    	                // Readers of these maps must use the key "artistNmae" exactly as written
    	                // here.
    	                song.put("artistNmae", artistName);
    	                song.put("size", sizeOfFile);
    	                song.put("songPath",songPath);
    	                song.put("song", fileName);
    	                song.put("songImage",art_uri.toString());
    	                // String concatenation turns a null id into the text "null" rather than
    	                // leaving a null value.
    	                song.put("sl_no",""+id_of_song);
    	                songsList.add(song);
	                }while(cursor.moveToNext());
	            }
	            
	        }
	        
	        return songsList;
	 }
	 /**
	  * Runs the same query and builds the same keys and values as getAlbumPlayList; the two lists
	  * differ only in being separate objects.
	  */
	 public ArrayList<HashMap<String, String>> getPlayList(){
	        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	        // retrieve song info
	        String[] STAR = { "*" };
            Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0";

            Cursor cursor = ((Activity)mContext).managedQuery(allsongsuri,
                    STAR, selection, null, null);

	        if(cursor != null){
	            if(cursor.moveToFirst()){
	                do{
	                	String fileName = cursor.getString(cursor
	    	        				.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
	    	        		String songPath = cursor.getString(cursor
	    	        				.getColumnIndex(MediaStore.MediaColumns.DATA));
	    	        		String albumName = cursor.getString(cursor
	    	        				.getColumnIndex(MediaStore.Audio.Media.ALBUM));
	    	        		 int album_id =  cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)); //<--This for album_art
	    	        		String artistName = cursor.getString(cursor
	    	        				.getColumnIndex(MediaStore.Audio.Media.ARTIST));
	    	        		String sizeOfFile = cursor.getString(cursor
	    	        				.getColumnIndex(MediaStore.MediaColumns.SIZE));
	    	        		   Uri ART_CONTENT_URI = Uri.parse("content://media/external/audio/albumart");
		    	        	    Uri art_uri = ContentUris.withAppendedId(ART_CONTENT_URI, album_id);
		    	        	   
                            String id_of_song=cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media._ID));
                            
		    	             HashMap<String, String> song = new HashMap<String, String>();
		    	                song.put("songTitle", "Album : "+albumName+"\nArtist Name : "+artistName);
		    	                song.put("album", albumName);
		    	                song.put("artistNmae", artistName);
		    	                song.put("size", sizeOfFile);
		    	                song.put("songPath",songPath);
		    	                song.put("song", fileName);
		    	                song.put("songImage",art_uri.toString());
		    	                song.put("sl_no",""+id_of_song);
	    	                songsList.add(song);
	                }while(cursor.moveToNext());
	            }
	            
	        }
	        return songsList;
	 }
	 /**
	  * Selects the MINI_KIND thumbnail row for the given image id and returns the DATA path of the
	  * first match, or null when no row matches. The id is written straight into the selection
	  * text rather than passed as an argument.
	  */
	 String getThumbnailPathForLocalFile( long fileId) {
		    android.database.Cursor thumbnailCursor = null;
		    String thumbnailPath=null;
		    try
		    {
		        thumbnailCursor = this.getContext().getContentResolver().query(
		            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
		            null,
		            MediaStore.Images.Thumbnails.IMAGE_ID + " = "+fileId + " AND " + MediaStore.Images.Thumbnails.KIND + " = "+ MediaStore.Images.Thumbnails.MINI_KIND,
		            null,
		            null );

		        if (thumbnailCursor.moveToFirst())
		        {
		            final int thumbnailColumnIndex = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
		            thumbnailPath = thumbnailCursor.getString(thumbnailColumnIndex); 
		        }
		    } 
		    finally 
		    {
		        // The finally block closes the cursor even when reading a column throws. The null
		        // check covers the case where the query itself failed before assigning it.
		        if (thumbnailCursor != null)
		        {
		            thumbnailCursor.close();
		        }
		    }
		    return thumbnailPath;
		}
	 
	 /**
     * Accepts files with common audio and video extensions.
     * */
    class FileExtensionFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // The match is case-sensitive on the exact suffixes listed, so only all-lower or
            // all-upper endings pass; "song.Mp3" is rejected.
            return (name.endsWith(".mp3") || name.endsWith(".MP3") || name.endsWith(".m4a") || name.endsWith(".M4A")
            		|| name.endsWith(".AAC")|| name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".AMR")
            		|| name.endsWith(".3gp") || name.endsWith(".3GP")|| name.endsWith(".MP4") || name.endsWith(".mp4"));
        }
    }
    private ContextWrapper getContext() {
		return null;
	}
    private static Bitmap transform(Matrix scaler,
			Bitmap source, int targetWidth, int targetHeight,
			int scaleUp) {
		return null;
	}
}
