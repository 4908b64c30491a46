/*
 * Launch screen. It starts the scale and fade animations, then after 1500 ms opens
 * DashboardActivity if a name and phone are stored, or LoginActivity if not, and finishes itself
 * at 1700 ms.
 */
package com.torlaren.earn.quick;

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

    Context context;
    Handler handler;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context=getApplicationContext();
        final Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        final Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        imageView = (ImageView) findViewById(R.id.splashImageView);
        imageView.startAnimation(scaleAnimation);
        TextView tv=(TextView)findViewById(R.id.splashTextView);
        tv.startAnimation(fadeAnimation);

        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
                // Both values must be non-empty. Logout in DashboardActivity clears them to empty
                // strings, so a logged-out user is sent to login.
                if (!AppPreferences.getString("name", context).equals("") && !AppPreferences.getString("phone", context).equals("")) {
                    intent = new Intent(SplashActivity.this, DashboardActivity.class);
                }
                startActivity(intent);
            }
        };
        handler.postDelayed(runnable, 1500);

        Runnable runnable1=new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // Finishing 200 ms after the next screen starts keeps the splash visible during the switch
        // and takes it off the back stack, so back never returns to it.
        handler.postDelayed(runnable1,1700);
    }
}
