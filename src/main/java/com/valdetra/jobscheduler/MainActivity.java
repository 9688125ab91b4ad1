/*
 * Hosts the song list screen and drives playback by sending start intents to ExampleService with a
 * list index. It reads and writes the shared static fields SongInfo.isSongPlaying and
 * SongInfo.last_song and the static ExampleService.mediaPlayer. onCreate starts the ad SDK and a
 * single-thread scheduler, and prepareAd loads an interstitial; only on its first call does
 * prepareAd also bind the views, adapter and click listeners. Scheduler ticks hop to the UI thread
 * to show a loaded interstitial and request another. onDestroy stops the scheduler so it runs no
 * further ticks.
 */
package com.valdetra.jobscheduler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.jinatonic.confetti.CommonConfetti;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity  {

    RelativeLayout relativeLayout ;

    ImageView previous_song , next_song , btn_play;
    RecyclerView recyclerView;
    SongAdapter songAdapter ;
    private InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate and shut down in onDestroy; runs the periodic ad task on its own
     * background thread.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Action set on every playback intent sent to ExampleService.
     */
    private static final String ACTION_HOME
            = "com.your.package.name.home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        MobileAds.initialize(this, getString(R.string.initialize));
        // This first call also wires the UI, so it must come after setContentView; findViewById
        // would return null before the layout is set.
        prepareAd();


        // Try to show an interstitial 10 seconds after start, then every 10 minutes
        scheduler
                = Executors.newSingleThreadScheduledExecutor();


        // Fixed rate spaces ticks from their start times rather than from the end of the previous
        // run.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.i("hello", "world");


                // The interstitial is checked and shown on the UI thread; the scheduler thread
                // only posts this work there.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", " Interstitial not loaded");
                        }

                        // Runs whether or not an ad was shown and replaces mInterstitialAd with a
                        // fresh instance; songAdapter is already set by then, so this only reloads
                        // the ad.
                        prepareAd();

                    }
                });

            }
        }, 10, 600 , TimeUnit.SECONDS);

    }

    @Override
    protected void onDestroy() {
        // Cancels the repeating task so later ticks stop posting ad work for this activity.
        scheduler.shutdownNow();
        super.onDestroy();
    }
    /**
     * Besides loading a new interstitial, the first call looks up the views and builds the adapter
     * and click listeners; a scheduler tick only loads the ad.
     */
    public void prepareAd(){

        // A new instance is made for each load, so the field refers to the latest request.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // songAdapter serves as a first-call flag: it stays null until the setup below has run
        // once.
        if (songAdapter != null) return;


        relativeLayout  = findViewById(R.id.relative);
        previous_song = findViewById(R.id.current_song_name);
        next_song = findViewById(R.id.current_song_artist);
        btn_play = findViewById(R.id.current_button_play);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter gets the shared list filled in App.loadSongs, so row positions match the
        // indexes sent to ExampleService.
        songAdapter = new SongAdapter(this ,SongInfo._songs);
        recyclerView.setAdapter(songAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),layoutManager.getOrientation());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);


        songAdapter.setOnItemClickListener(new SongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, SongInfo songInfo, int position) {

                // Nothing is playing, so the tapped index is recorded as last_song and sent to the
                // service.
                if(!SongInfo.isSongPlaying){

                    btn_play.setImageResource(R.drawable.play_btn);
                    SongInfo.last_song = position ;
                    playService(position);
                    SongInfo.isSongPlaying = true;


                }else{
                    // Something is playing: the static player is stopped, reset and released
                    // before the service is asked for the new position; an exception here skips
                    // the rest of the block, leaving last_song and the flag unchanged.
                    try {

                        ExampleService.mediaPlayer.stop();
                        ExampleService.mediaPlayer.reset();
                        ExampleService.mediaPlayer.release();
                        btn_play.setImageResource(R.drawable.play_btn);
                        SongInfo.last_song = position ;
                        playService(position);
                        SongInfo.isSongPlaying = true;


                    }catch (Exception e){

                    }

                }

                // Red confetti rains over the root layout after every tap, in either branch.
                CommonConfetti.rainingConfetti(relativeLayout,new int[] {Color.RED}).oneShot();

            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_playWork();
            }
        });

        next_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_songPlay();


            }
        });

        previous_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                previous_songPlay();


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        // Every menu item opens the same web page in a viewer app; if no activity can handle the
        // intent, the exception is caught and the default result is returned.
        try {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://apps.example/"));
            startActivity(viewIntent);
        } catch(ActivityNotFoundException e) {
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Toggles playback: when isSongPlaying is true it pauses the shared player and clears the
     * flag; otherwise it sets the flag and asks the service to play last_song again.
     */
    private void btn_playWork() {
        if(SongInfo.isSongPlaying){

            try {
                btn_play.setImageResource(R.drawable.play_btn);
                ExampleService.mediaPlayer.pause();
                SongInfo.isSongPlaying = false;
            }catch (Exception e){

            }

        }else{

            SongInfo.isSongPlaying = true;
            btn_play.setImageResource(R.drawable.play_btn);
            playService(SongInfo.last_song);
        }

    }

    /**
     * Steps back one song when last_song is above 0: from index 3 the service is asked for index 2
     * and the flag ends true. At index 0 there is nothing earlier, so a playing song is stopped
     * and reset and the flag cleared, while a paused one is left alone.
     */
    private void previous_songPlay(){
        if (SongInfo.last_song > 0){
            if(SongInfo.isSongPlaying) {
                ExampleService.mediaPlayer.stop();
                ExampleService.mediaPlayer.reset();

                SongInfo.last_song--;
                playService(SongInfo.last_song);
            }else{
                SongInfo.last_song--;
                playService(SongInfo.last_song);
            }
            btn_play.setImageResource(R.drawable.play_btn);
            SongInfo.isSongPlaying= true;



        }else if(SongInfo.isSongPlaying){
            ExampleService.mediaPlayer.stop();
            ExampleService.mediaPlayer.reset();

            btn_play.setImageResource(R.drawable.play_btn);
            SongInfo.isSongPlaying = false;
        }
    }

    /**
     * Advances only while last_song is below size()-1; with ten songs the bound is 9, so at index
     * 9 a tap does nothing. A playing player is stopped, reset and released before the service
     * gets the next index.
     */
    private void next_songPlay(){
        if (SongInfo.last_song < SongInfo._songs.size()-1){
            if (SongInfo.isSongPlaying){
                ExampleService.mediaPlayer.stop();
                ExampleService.mediaPlayer.reset();
                ExampleService.mediaPlayer.release();

                SongInfo.last_song += 1;
                playService(SongInfo.last_song);
                btn_play.setImageResource(R.drawable.play_btn);
                SongInfo.isSongPlaying = true;



            }else{
                SongInfo.last_song += 1;
                playService(SongInfo.last_song);
                btn_play.setImageResource(R.drawable.play_btn);
                SongInfo.isSongPlaying= true;

            }

        }
    }



    /**
     * Sends the list index under the extra key postion with action ACTION_HOME; the service has to
     * read that exact key spelling to get the position.
     */
    private void playService(int position){


        Intent serviceIntent = new Intent(MainActivity.this,ExampleService.class);
        serviceIntent.putExtra("postion", position);
        serviceIntent.setAction(ACTION_HOME);
        startService(serviceIntent);

    }


}
