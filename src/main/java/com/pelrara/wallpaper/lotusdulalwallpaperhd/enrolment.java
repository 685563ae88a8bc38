package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The delay screen that AdHelper starts for a result: shows the "spawn" text for "marketed" ms,
 * then returns RESULT_OK so that the ad shows. Left earlier, it returns no OK and the ad is dropped.
 */
public class enrolment extends Activity {
    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("spawn"));
        setContentView(text);
        handler.postDelayed(done, getIntent().getLongExtra("marketed", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(done);
        finish();
    }
}
