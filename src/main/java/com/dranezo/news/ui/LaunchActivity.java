/*
 * Shows a splash screen for two seconds while running three Settings setup calls, then opens
 * MainActivity and finishes.
 */
package com.dranezo.news.ui;

import android.os.Bundle;

import com.dranezo.news.R;
import com.dranezo.news.config.Settings;

import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity {

    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch);

        super.onCreate(savedInstanceState);

        Settings.setUmengPush(this);
        Settings.setUserId(this);
        Settings.setRegToWx();

        mTimer=new Timer();
        // The task runs on the Timer's own thread after 2000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                goAhead();
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the pending task if the screen is destroyed before the delay ends.
        mTimer.cancel();
    }

    /**
     * Back is ignored so the splash cannot be dismissed early.
     */
    @Override
    public void onBackPressed() {
    }

    private void goAhead(){
        MainActivity.invoke(this);
        finish();
    }
}
