/*
 * Full-screen activity that shows white centred text taken from the "arriving" extra. If the
 * "argentina" extra is positive, it returns RESULT_OK after that many milliseconds, with an
 * empty-string extra whose key is the stored "utmost" value. Creating it writes the stored "oils"
 * value to "terri", which hydro's onResume treats as an expected return.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kristin extends Activity {

    long durationMillis;
    String message;
    SharedPreferences prefs;
    String resultKey;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = this.getIntent().getExtras();
        // With no extras the duration is 0, so no timer starts and the screen stays until closed.
        if (this.extras == null) {
            this.durationMillis = 0;
            this.message = "";
        } else {
            this.durationMillis = extras.getLong("argentina");
            this.message = extras.getString("arriving");
        }
        this.prefs = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        this.resultKey = this.prefs.getString("utmost", "");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("terri", this.prefs.getString("oils", ""));
        editor.apply();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setText(this.message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, params);
        this.setContentView(layout);
        if (this.durationMillis > 0) {
            // Returns an OK result once the duration has elapsed
            this.timer = new CountDownTimer(this.durationMillis, this.durationMillis) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent result = new Intent();
                    result.putExtra(resultKey,
                            "");
                    kristin.this.setResult(RESULT_OK, result);
                    kristin.this.finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling setResult and finish after the activity is
        // destroyed.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
