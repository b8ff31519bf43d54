/*
 * Launch screen that either shows an interstitial ad and then opens AnnouncerActivity, or opens it
 * after a fixed delay when no network is reported. With a connection, a Timer ticks every 500 ms
 * and posts each check to the main-thread handler. That check shows the ad once it has loaded, or
 * gives up after enough ticks. Closing the ad and giving up both call openAnnouncer, which
 * finishes this activity.
 */
package com.evrorex.callername.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.evrorex.callername.R;
import com.evrorex.callername.utils.AppData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    TimerTask timerTask;
    Timer timer;
    final Handler handler = new Handler();
    public InterstitialAd interstitialAd;
    /**
     * Incremented on the timer thread at every tick and read later on the main thread by the
     * posted check.
     */
    int tickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);

            if (AppData.NetworkChecker.isNetworkAvailable(this)) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Ad_id_entry));

                loadAd();
                startTimer();
                // The listener is attached after loadAd and startTimer. show only runs from a
                // later handler message, after onCreate returns, so the listener is in place
                // before the ad can close.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        interstitialAd = null;
                        openAnnouncer();
                    }
                });
            } else {
                // The offline path waits 2000 ms before moving on. onDestroy removes this callback
                // if the activity goes first.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        openAnnouncer();
                    }
                }, 2000);
            }

        } catch (Exception e) {
        }
    }

    private void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startTimer() {
        timer = new Timer();
        createTimerTask();
        // The first tick fires at once, then one every 500 ms.
        timer.schedule(timerTask, 0, 500);
    }

    public void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                handler.post(new Runnable() {
                    public void run() {
                        if (interstitialAd.isLoaded()) {
                            // Runnables posted before the cancel can still run afterwards, so the
                            // timer is nulled here and checked before showing or opening anything.
                            if (timer != null) {
                                interstitialAd.show();
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        } else {
                            // Ticks fire at 0, 500, 1000 ms and so on, so tickCount first exceeds
                            // 14 on the fifteenth tick, at about 7000 ms. That gives the ad
                            // roughly seven seconds to load.
                            if (tickCount > 14) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                    openAnnouncer();
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        // A destroyed splash (e.g. on rotation) stops polling and opens nothing more.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops any pending timer checks and the offline delayed open.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * finish removes the splash, so going back from the announcer does not return here.
     */
    private void openAnnouncer() {
        Intent intent = new Intent(SplashActivity.this, AnnouncerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back is swallowed, so the splash can only be left through openAnnouncer.
     */
    @Override
    public void onBackPressed() {
    }
}
