/*
 * Holds string keys and share-message text as public static fields; these are not final, so any
 * code can reassign them at runtime.
 */
package com.lannodor.ncmusicplayer.others;

public class Utils {

    public static String CURRENT_PLAYLIST = "current_playlist";
    /**
     * The key's value is singular even though the field name is plural.
     */
    public static String CURRENT_SONGS_ID = "current_song_id";
    public static String TITLE = "title";
    public static String GENRE_ID = "genre_id";
    public static String SHARE_SUBJECT = "I am listening music ";
    public static String SHARE_BODY = "I am listening music by using LC Player it is very good app and HD sound \n download now from Play store https://play.google.com/store/apps/details?id=com.lannodor.lcmusicplayer";

}
