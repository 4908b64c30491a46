package com.zentetec.cash.buzz;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AdsActivity extends AppCompatActivity {
    int adClicked, adViews;
    float ratio;
    Date currDate, clickDate;
    private AdView bannerAdBottom, bannerAdTop;
    AdRequest bannerAdRequest, bannerAdRequest1, interstitialAdRequest;
    Context context;
    volatile int pStatus = 0;
    TextView percentText;
    private Handler handler = new Handler();

    volatile boolean canBack = false;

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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /* ************* display banner Ads **************** */
        bannerAdRequest = new AdRequest.Builder()
                .build();
        bannerAdRequest1 = new AdRequest.Builder()
                .build();
        interstitialAdRequest = new AdRequest.Builder()
                .build();

        bannerAdBottom.loadAd(bannerAdRequest);
        bannerAdTop.loadAd(bannerAdRequest1);

        /* ************* End banner ads ****************** */

        String currentDate = formatCurrentDate();
        String tomorrowDate = formatTomorrowDate();

        if (AppPreferences.getString("CLICK_DATE", context).equals("")) {
            AppPreferences.setString("CLICK_DATE", currentDate, context);
        }

        adClicked = AppPreferences.getInt("ADCLICKED", context);
        adViews = AppPreferences.getInt("ADVIEW", context);

        if (adClicked >= 20) {
            AppPreferences.setString("CLICK_DATE", tomorrowDate, context);
            AppPreferences.setInt("ADCLICKED", 0, context);
            AppPreferences.setInt("ADVIEW", 0, context);
        }

        adClicked = adClicked + 1;
        ratio = adViews / adClicked;

        try {
            currDate = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            clickDate = new SimpleDateFormat("yyyy-MM-dd").parse(AppPreferences.getString("CLICK_DATE", context));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (currDate.compareTo(clickDate) < 0) {
            showToast("Please Click tomorrow and Earn more");
        } else {
            if (ratio >= 10) {
                showToast("Please click now");
            }
            conditionalAds(adViews);
        }

        DashboardActivity.interstitialAd1.setAdListener(adListener);
        DashboardActivity.interstitialAd2.setAdListener(adListener);
        DashboardActivity.interstitialAd3.setAdListener(adListener);
        DashboardActivity.interstitialAd4.setAdListener(adListener);
        DashboardActivity.interstitialAd5.setAdListener(adListener);

        Drawable drawable = getResources().getDrawable(R.drawable.circular);
        final ProgressBar mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(drawable);

        percentText = (TextView) findViewById(R.id.tv);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (pStatus < 100) {
                    pStatus++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.setProgress(pStatus);
                            percentText.setText(pStatus + "%");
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

    AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (ratio >= 10) {
                showToast("Please wait 30 sec on ad");
                long currentTime = System.currentTimeMillis();
                clickTime = TimeUnit.MILLISECONDS.toSeconds(currentTime);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Please go back");
                    }
                }, 30000);
            } else
                showToast("Please click after 10 Ads view");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            AppPreferences.setInt("ADVIEW", AppPreferences.getInt("ADVIEW", context) + 1, context);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adViews <= 40 && adViews >= 0) {
                if (DashboardActivity.interstitialAd1.isLoaded()) {
                    DashboardActivity.interstitialAd1.show();
                }
            } else if (adViews <= 80 && adViews > 40) {
                if (DashboardActivity.interstitialAd2.isLoaded()) {
                    DashboardActivity.interstitialAd2.show();
                }
            } else if (adViews <= 120 && adViews > 80) {
                if (DashboardActivity.interstitialAd3.isLoaded()) {
                    DashboardActivity.interstitialAd3.show();
                }

            } else if (adViews <= 160 && adViews > 120) {
                if (DashboardActivity.interstitialAd4.isLoaded()) {
                    DashboardActivity.interstitialAd4.show();
                }

            } else if (adViews > 160) {
                if (DashboardActivity.interstitialAd5.isLoaded()) {
                    DashboardActivity.interstitialAd5.show();
                }
            }
        }
    };

    private void conditionalAds(int adViews) {
        if (adViews <= 40 && adViews >= 0) {
            if (DashboardActivity.interstitialAd1.isLoaded()) {
                DashboardActivity.interstitialAd1.show();
            } else {
                DashboardActivity.interstitialAd1.loadAd(interstitialAdRequest);
            }
        } else if (adViews <= 80 && adViews > 40) {
            if (DashboardActivity.interstitialAd2.isLoaded()) {
                DashboardActivity.interstitialAd2.show();
            } else {
                DashboardActivity.interstitialAd2.loadAd(interstitialAdRequest);
            }
        } else if (adViews <= 120 && adViews > 80) {
            if (DashboardActivity.interstitialAd3.isLoaded()) {
                DashboardActivity.interstitialAd3.show();
            } else {
                DashboardActivity.interstitialAd3.loadAd(interstitialAdRequest);
            }

        } else if (adViews <= 160 && adViews > 120) {
            if (DashboardActivity.interstitialAd4.isLoaded()) {
                DashboardActivity.interstitialAd4.show();
            } else {
                DashboardActivity.interstitialAd4.loadAd(interstitialAdRequest);
            }
        } else if (adViews > 160) {
            if (DashboardActivity.interstitialAd5.isLoaded()) {
                DashboardActivity.interstitialAd5.show();
            } else {
                DashboardActivity.interstitialAd5.loadAd(interstitialAdRequest);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private long clickTime;
    private long TIME_INTERVAL = 30;

    @Override
    protected void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        long currentTimeInSec = TimeUnit.MILLISECONDS.toSeconds(currentTime);
        if (currentTimeInSec - clickTime >= TIME_INTERVAL && clickTime != 0) {
            AppPreferences.setInt("ADCLICKED", AppPreferences.getInt("ADCLICKED", context) + 1, context);
            AppPreferences.setFloat("BALANCE", AppPreferences.getFloat("BALANCE", context) + 0.45f, context);
            showToast("you earn 0.45/-");
        } else if ((currentTimeInSec - clickTime) < TIME_INTERVAL && clickTime != 0) {
            showToast("You have to wait 30 seconds on website");
        }
        clickTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (canBack)
            super.onBackPressed();
        else
            showToast("Please wait for 10 seconds");
    }

    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static String formatCurrentDate() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    public String formatTomorrowDate() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = cal.getTime();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdfDate.format(tomorrow);
        return strDate;
    }
}
