/*
 * Plays a chosen song as a foreground service. Each start reads the song index from the intent
 * extra, creates and starts a MediaPlayer for that song's raw resource, and keeps it in the static
 * mediaPlayer field. It then shows a notification titled with the song name.
 */
package com.valdetra.jobscheduler;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class ExampleService extends Service {

    public static MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives index 0, the first song.
        int position = intent.getIntExtra("postion", 0);
        SongInfo songInfo = SongInfo._songs.get(position);

        mediaPlayer = MediaPlayer.create(this, songInfo.getSongResId());
        mediaPlayer.start();

        Notification notification = new NotificationCompat.Builder(this, App.CHANNEL_2_ID)
                .setContentTitle(songInfo.getSongName())
                .setSmallIcon(R.drawable.play_btn)
                .build();
        startForeground(1, notification);

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
