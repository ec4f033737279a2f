package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cmcm.arrowio.R;

/**
 * The splash shown over the game while the pay SDK starts (UCPay starts it 2 s later).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplash);
        // This Handler uses the UI thread's looper, so finish runs there after 2000 ms with no
        // user action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
