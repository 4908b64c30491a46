/*
 * Plays a zoom on the splash image and a fade on its text. Then, 1.5 seconds after creation, it
 * opens the dashboard when both a stored name and a stored phone are non-empty, and the login
 * screen otherwise. It finishes itself 0.2 seconds later so it does not stay under the next
 * screen.
 */
package com.go.cash.buzz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {
    ImageView imageView;
    Handler handler;
    Intent intent;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Kept in a field because the delayed runnable below reads preferences through it after
        // onCreate has returned.
        context = getApplicationContext();

        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.scale);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade);
        imageView = (ImageView) findViewById(R.id.splashImageView);
        imageView.startAnimation(zoomIn);
        findViewById(R.id.splashTextView).startAnimation(fadeIn);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
                // Login is the default, so a stored name with an empty phone still lands on login.
                if (!AppPreferences.getString("name", context).equals("") && !AppPreferences.getString("phone", context).equals("")) {
                    intent = new Intent(SplashActivity.this, DashboardActivity.class);
                }
                startActivity(intent);
            }
        }, 1500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1700);
    }
}
