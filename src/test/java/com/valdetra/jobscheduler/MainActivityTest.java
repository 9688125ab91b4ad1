/*
 * Robolectric tests that drive MainActivity through its song rows and buttons, then run by hand
 * the service start it queues. They check the shared player in ExampleService.mediaPlayer and the
 * SongInfo statics. Each test gets a freshly set-up activity, and resetStatics clears the statics
 * afterwards because they outlive the activity and would carry over into the next test. Helpers
 * tap rows, click views, run the queued service and read the private interstitial field.
 */
package com.valdetra.jobscheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jinatonic.confetti.ConfettiView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Every data source reports a 60000 ms duration and no preparation delay, so
        // MediaPlayer.create can load the song resources under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks posted during setup, so the list is laid out before the tests
        // read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetStatics() {
        SongInfo._songs.clear();
        SongInfo.isSongPlaying = false;
        SongInfo.last_song = 0;
        ExampleService.mediaPlayer = null;
    }

    @Test
    public void startRunsAppWithTenSongsAndTheChannel() {
        assertTrue(activity.getApplication() instanceof App);
        assertEquals(10, SongInfo._songs.size());
        assertNotNull(activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(App.CHANNEL_2_ID));
    }

    @Test
    public void listShowsTheSongsInOrderDivided() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.getItemDecorationCount() > 0);
        // Only the rows currently laid out are checked, which may be fewer than ten.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.song_name);
            assertEquals(SongInfo._songs.get(i).getSongName(), name.getText().toString());
        }
    }

    @Test
    public void tappingASongPlaysItAfterReleasingTheOneBefore() {
        tap(0);
        MediaPlayer first = runService();
        tap(2);
        // Index 2 is the third song, which is why R.raw.s3 is expected below.
        assertEquals(2, SongInfo.last_song);
        ViewGroup relative = activity.findViewById(R.id.relative);
        assertTrue(relative.getChildAt(relative.getChildCount() - 1) instanceof ConfettiView);
        runService();

        // The earlier player must have reached END, that is been released, before the new one
        // plays.
        assertEquals(END, shadowOf(first).getState());
        assertPlayer(R.raw.s3, STARTED);
    }

    @Test
    public void playButtonPausesAndThenPlaysTheLastSongAgain() {
        tap(1);
        runService();

        click(R.id.current_button_play);
        assertPlayer(R.raw.s2, PAUSED);
        assertFalse(SongInfo.isSongPlaying);

        click(R.id.current_button_play);
        runService();
        assertPlayer(R.raw.s2, STARTED);
    }

    @Test
    public void nextPlaysTheFollowingSongAndStopsAtTheLast() {
        // Index 8 is the ninth song; clicking the artist view then moves to index 9, R.raw.s10.
        tap(8);
        MediaPlayer ninth = runService();

        click(R.id.current_song_artist);
        runService();
        assertEquals(END, shadowOf(ninth).getState());
        assertPlayer(R.raw.s10, STARTED);

        // At the last index no service start is queued, and both last_song and the playing player
        // stay unchanged.
        click(R.id.current_song_artist);
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(9, SongInfo.last_song);
        assertPlayer(R.raw.s10, STARTED);
    }

    @Test
    public void previousPlaysTheSongBeforeAndStopsAtTheFirst() {
        tap(1);
        MediaPlayer second = runService();

        click(R.id.current_song_name);
        runService();
        // Here the previous player is left IDLE rather than END.
        assertEquals(IDLE, shadowOf(second).getState());
        assertPlayer(R.raw.s1, STARTED);

        // At index 0 nothing is queued, the current player drops to IDLE and the playing flag is
        // cleared.
        click(R.id.current_song_name);
        assertNull(shadowOf(activity).getNextStartedService());
        assertPlayer(R.raw.s1, IDLE);
        assertFalse(SongInfo.isSongPlaying);
    }

    @Test
    public void interstitialIsShownOnTheFirstTickAndLoadedAgain() throws Exception {
        // A second activity is destroyed straight after setup, so that its ad can be checked later
        // for not being replaced.
        MainActivity destroyed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        InterstitialAd gone = interstitial(destroyed);
        InterstitialAd first = interstitial(activity);
        assertTrue(first.isLoaded());

        // Polls for up to 20 seconds, idling the main looper every 100 ms, and stops as soon as
        // the activity holds a different interstitial.
        long deadline = System.currentTimeMillis() + 20000;
        while (interstitial(activity) == first && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Showing the first ad cleared its loaded flag, and a newly loaded one took its place.
        assertFalse(first.isLoaded());
        assertNotSame(first, interstitial(activity));
        assertTrue(interstitial(activity).isLoaded());

        // After another second of looper work, the destroyed activity must still hold the same ad.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(gone, interstitial(destroyed));
    }

    @Test
    public void menuItemOpensTheWebPage() {
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        MenuItem item = actionBar.getMenu().findItem(R.id.more_apps);

        // Runs the item's handler as a menu tap would.
        actionBar.getMenu().performIdentifierAction(item.getItemId(), 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://apps.example/"), intent.getData());
    }

    private void tap(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling first make sure the holder exists; findViewHolderForAdapterPosition
        // gives null for rows that are not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the service start that MainActivity asked for, as the system would, and checks its notification. */
    private MediaPlayer runService() {
        // Takes the intent that MainActivity passed to startService off the queue, then creates
        // the service and calls onStartCommand with flags 0 and startId 1.
        Intent intent = shadowOf(activity).getNextStartedService();
        ExampleService service = Robolectric.buildService(ExampleService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(App.CHANNEL_2_ID, notification.getChannelId());
        // The default of -1 makes a start without the extra fail on the list lookup instead of
        // matching song 0.
        assertEquals(SongInfo._songs.get(intent.getIntExtra("postion", -1)).getSongName(),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return ExampleService.mediaPlayer;
    }

    private void assertPlayer(int song, ShadowMediaPlayer.State state) {
        assertEquals(song, shadowOf(ExampleService.mediaPlayer).getSourceResId());
        assertEquals(state, shadowOf(ExampleService.mediaPlayer).getState());
    }

    private InterstitialAd interstitial(MainActivity of) throws Exception {
        // The field is private, so it is read by reflection.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(of);
    }
}
