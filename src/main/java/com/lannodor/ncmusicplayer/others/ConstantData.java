/*
 * Holds display label strings; interface fields are implicitly public static final compile-time
 * constants.
 */
package com.lannodor.ncmusicplayer.others;

public interface ConstantData {

String APP_STORE = "App Store";
String SCR_SETTING = "Background Setting";
String MEDIA_GALLARY = "MEDIA_GALLARY";
String ALL_SONGS = "ALL SONGS";
 String YOUTUBE = "Youtube";
}
