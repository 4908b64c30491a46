/*
 * Shows two banner ads and one of five interstitials held in DashboardActivity's static fields,
 * picked by the stored view count. It adds 0.45 to BALANCE for a click once the user returns at
 * least 30 seconds after leaving the app. onCreate reads ADVIEW and ADCLICKED, ends the day after
 * 20 clicks, then either refuses for today or shows or loads the band's interstitial. The shared
 * adListener counts opens and stamps clickTime on a click, and onResume judges that stamp. A
 * background thread fills a 10-second ring, and back is refused until it sets canBack.
 */
package com.prinevia.cash.buzz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AdsActivity extends AppCompatActivity {

    AdRequest interstitialAdRequest, bannerAdRequest, bannerAdRequest1;
    private AdView bannerAdBottom, bannerAdTop;
    private Handler handler = new Handler();
    private Context context;
    /**
     * Seconds since the epoch when the user last left the app from an ad; 0 means no click is
     * waiting to be judged.
     */
    private long clickTime;
    /**
     * In seconds, matching the seconds clickTime and onResume take from TimeUnit.
     */
    private long TIME_INTERVAL = 30;
    int adClicked, adViews;
    /**
     * Written by the progress thread and read on the main thread by the posted updates and
     * onBackPressed.
     */
    volatile int pStatus = 0;
    volatile boolean canBack = false;
    Date currDate, clickDate;
    float ratio;
    TextView percentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DashboardActivity.interstitialAd1 == null) {
            // Restored after the process died: the dashboard below makes the ads again
            finish();
            return;
        }

        setContentView(R.layout.activity_ads);

        context = getApplicationContext();
        bannerAdBottom = (AdView) findViewById(R.id.bannerAdBottom);
        bannerAdTop = (AdView) findViewById(R.id.bannerAdTop);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.how_to_use) + "</font>"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

//Make Toolbar's navigation work
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bannerAdRequest = new AdRequest.Builder().build();
        bannerAdRequest1 = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();

        bannerAdBottom.loadAd(bannerAdRequest);
        bannerAdTop.loadAd(bannerAdRequest1);

        String currentDate = getCurrentDate();
        String tomorrowDate = getTomorrowDate();

        // A first visit stores today so the date parse below has a value.
        if (AppPreferences.getString("CLICK_DATE", context).equals("")) {
            AppPreferences.setString("CLICK_DATE", currentDate, context);
        }

        // Read before the reset, so on the visit that ends the day ratio still uses the old
        // counts; the date check then refuses that visit anyway.
        adClicked = AppPreferences.getInt("ADCLICKED", context);
        adViews = AppPreferences.getInt("ADVIEW", context);

        // After 20 clicks the day is over: start again from tomorrow
        if (adClicked >= 20) {
            AppPreferences.setString("CLICK_DATE", tomorrowDate, context);
            AppPreferences.setInt("ADCLICKED", 0, context);
            AppPreferences.setInt("ADVIEW", 0, context);
        }

        // Keeps the divisor at least 1, so a stored count of 0 cannot make the integer division
        // throw.
        adClicked = adClicked + 1;
        // Integer division: 19 views and 1 stored click give 19 / 2 = 9, below 10.
        ratio = adViews / adClicked;

        try {
            currDate = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            clickDate = new SimpleDateFormat("yyyy-MM-dd").parse(AppPreferences.getString("CLICK_DATE", context));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only a CLICK_DATE later than today, set when the day ended, refuses; today or earlier
        // allows.
        if (currDate.compareTo(clickDate) < 0) {
            showToast("Please Click tomorrow and Earn more");
        } else {
            // The hint depends on the ratio, but the band's ad is shown or loaded either way.
            if (ratio >= 10) {
                showToast("Please click now");
            }
            conditionalAds(adViews);
        }

        // One listener on all five means whichever band's ad is shown reports here.
        DashboardActivity.interstitialAd1.setAdListener(adListener);
        DashboardActivity.interstitialAd2.setAdListener(adListener);
        DashboardActivity.interstitialAd3.setAdListener(adListener);
        DashboardActivity.interstitialAd4.setAdListener(adListener);
        DashboardActivity.interstitialAd5.setAdListener(adListener);

        // Circular progress of 10 seconds, back is allowed once it is full
        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);
        mProgress.setSecondaryProgress(100);
        mProgress.setMax(100);
        mProgress.setProgressDrawable(drawable);
        percentText = (TextView) findViewById(R.id.tv);

        // 100 steps of 100 ms take about 10 seconds. Views may only change on the main thread, so
        // each step posts through handler. The update reads pStatus when it runs, so it can show a
        // later value than the step that posted it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (pStatus < 100) {
                    pStatus += 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setProgress(pStatus);
                            percentText.setText(String.valueOf(pStatus) + "%");
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                canBack = true;
            }
        }).start();

    }

    // The interstitial of the band that the views so far fall in
    private InterstitialAd bandAd(int adViews) {
        // Bands include their upper edge: 40 picks the first ad, 41 the second, 160 the fourth and
        // 161 the fifth.
        if (adViews > 160) {
            return DashboardActivity.interstitialAd5;
        } else if (adViews > 120) {
            return DashboardActivity.interstitialAd4;
        } else if (adViews > 80) {
            return DashboardActivity.interstitialAd3;
        } else if (adViews > 40) {
            return DashboardActivity.interstitialAd2;
        }
        return DashboardActivity.interstitialAd1;
    }

    // Shows the interstitial of the band, or loads it first
    private void conditionalAds(int adViews) {
        if (bandAd(adViews).isLoaded()) {
            bandAd(adViews).show();
        } else {
            bandAd(adViews).loadAd(interstitialAdRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, a click stamped at 1000 s and a return at 1029 s give 29 < 30, so only the
        // warning is shown. clickTime is cleared after either case, so a later resume cannot judge
        // the same click again.
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long timeOnSite = currentTime - clickTime;
        // A click counts once the user stayed 30 seconds on the ad's site
        if (timeOnSite >= TIME_INTERVAL && clickTime != 0) {
            AppPreferences.setInt("ADCLICKED", AppPreferences.getInt("ADCLICKED", context) + 1, context);
            AppPreferences.setFloat("BALANCE", AppPreferences.getFloat("BALANCE", context) + 0.45f, context);
            showToast("you earn 0.45/-");
        } else if (timeOnSite < TIME_INTERVAL && clickTime != 0) {
            showToast("You have to wait 30 seconds on website");
        }
        clickTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the early finish in onCreate, where the shared ads are null. Otherwise the
        // static ads are unhooked so they stop calling this destroyed screen's listener.
        if (DashboardActivity.interstitialAd1 != null) {
            DashboardActivity.interstitialAd1.setAdListener(null);
            DashboardActivity.interstitialAd2.setAdListener(null);
            DashboardActivity.interstitialAd3.setAdListener(null);
            DashboardActivity.interstitialAd4.setAdListener(null);
            DashboardActivity.interstitialAd5.setAdListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            showToast("Please wait for 10 seconds");
        }
    }

    AdListener adListener = new AdListener() {

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // Uses the ratio from onCreate; the stamp set here is judged in onResume on return.
            if (ratio >= 10) {
                showToast("Please wait 30 sec on ad");
                clickTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Please go back");
                    }
                }, 30000);
            } else {
                showToast("Please click after 10 Ads view");
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Only the stored count rises; the adViews field keeps its onCreate value, so bandAd
            // keeps the same band for this visit.
            AppPreferences.setInt("ADVIEW", AppPreferences.getInt("ADVIEW", context) + 1, context);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Any of the five ads finishing a load calls this, but only the band's ad is shown,
            // and only once it is loaded.
            if (bandAd(adViews).isLoaded()) {
                bandAd(adViews).show();
            }
        }
    };

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static so the date can be read without an instance; the zero-padded form sorts as text in
     * date order.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public String getTomorrowDate() {
        Calendar cal = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over into the next month or year at their ends.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }
}
