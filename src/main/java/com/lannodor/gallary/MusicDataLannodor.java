/*
 * Plain holder for one audio track's fields, all left unset.
 */
package com.lannodor.gallary;

public class MusicDataLannodor {
	public String title,artist,duration,album,media_uri,artist_id;
	String album_id;
	public long id,duration_millis;
	public String album_art="";	
}
