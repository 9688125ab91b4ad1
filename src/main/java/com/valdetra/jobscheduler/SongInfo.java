/*
 * Carries one song's name, artist and raw resource id. Its static fields hold the app-wide song
 * list, looked up by position, plus the playing flag and the last song index that other classes
 * share.
 */
package com.valdetra.jobscheduler;

import java.util.ArrayList;

public class SongInfo {

    public static ArrayList<SongInfo> _songs = new ArrayList<>();
    public static boolean isSongPlaying;
    public static int last_song;

    private String songName , artistName ;
    private int songResId ;

    public SongInfo(String songName, String artistName, int songResId) {
        this.songName = songName;
        this.artistName = artistName;
        this.songResId = songResId;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getSongResId() {
        return songResId;
    }
}
