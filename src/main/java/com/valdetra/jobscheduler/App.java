/*
 * Sets up process-wide state when the application starts. On Android O and later it registers a
 * low-importance notification channel under CHANNEL_2_ID. It then fills the shared static
 * SongInfo._songs list with ten entries, each with a title, an empty second field and a raw audio
 * resource. Other code reads that list by index, so the order of the add calls fixes each song's
 * position.
 */
package com.valdetra.jobscheduler;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application{

    /**
     * Public so other code can post notifications to the channel registered here; a notification
     * must use this same ID to land in it.
     */
    public static final String CHANNEL_2_ID = "channel2" ;


    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
        loadSongs();

    }

    private void createNotificationChannels() {

        // Notification channels exist only from API 26 (O); the NotificationChannel class is
        // unavailable below that, so nothing is registered on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel2 = new NotificationChannel(
                    CHANNEL_2_ID, "Channel 2", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel2);
        }
    }
    /**
     * Appends to the static list rather than replacing it; after one onCreate the list holds ten
     * entries, with index 0 playing R.raw.s1 and index 9 playing R.raw.s10.
     */
    private void loadSongs() {
        SongInfo._songs.add(new SongInfo(" شادد اجزائى  " ,""  , R.raw.s1));
        SongInfo._songs.add(new SongInfo("  كان نفسي ابقي فركه " ,""  , R.raw.s2));
        SongInfo._songs.add(new SongInfo(" اخصامنا بيتذاكو  " ,"" , R.raw.s3));
        SongInfo._songs.add(new SongInfo(" افتحلي سكة  " ,"" , R.raw.s4));
        SongInfo._songs.add(new SongInfo(" خواجات ميكس دوبل  " ,"" , R.raw.s5));
        SongInfo._songs.add(new SongInfo(" امك يلا صاحبتي  " ,"" , R.raw.s6));
        SongInfo._songs.add(new SongInfo(" ازعاج ع السكان  " ,"" , R.raw.s7));
        SongInfo._songs.add(new SongInfo(" أحب مين ده انتى شبه صاحبى   " ,"" , R.raw.s8));
        SongInfo._songs.add(new SongInfo(" باشا مصر  " ,"" , R.raw.s9));
        SongInfo._songs.add(new SongInfo(" بنات فاصله وعميانه   " ,"" , R.raw.s10));

    }


}
