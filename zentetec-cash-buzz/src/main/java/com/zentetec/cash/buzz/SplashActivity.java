/*
 * Plays a scale animation on the logo and a fade on the caption. After 1500 ms it starts the
 * dashboard if a name and phone are stored, or the login screen if not. At 1700 ms it finishes
 * itself, so Back from the next screen does not return here.
 */
package com.zentetec.cash.buzz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {
    ImageView imageView;
    Handler handler;
    Context context;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getApplicationContext();
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        imageView = (ImageView) findViewById(R.id.splashImageView);
        imageView.startAnimation(scaleAnimation);
        TextView textView = (TextView) findViewById(R.id.splashTextView);
        textView.startAnimation(fadeAnimation);
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
                // Both stored values must be non-empty. A logout empties them, which sends the
                // next start back to LoginActivity.
                if (!AppPreferences.getString("name", context).equals("") && !AppPreferences.getString("phone", context).equals(""))
                    intent = new Intent(SplashActivity.this, DashboardActivity.class);
                startActivity(intent);
            }
        }, 1500);

        // This second post runs 200 ms after the first. The splash stays underneath while the next
        // screen starts, then leaves the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1700);
    }
}
