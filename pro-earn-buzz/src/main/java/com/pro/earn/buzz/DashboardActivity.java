package com.pro.earn.buzz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    View inflatedView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView name, phoneNo, toRead, toClick, rupee, adViewCount, adClickCount;
    private Context context;
    private CardView showAds;
    private Toolbar toolbar;
    private AdView bannerAdBottom;
    AdRequest bannerAdRequest, interstitialAdRequest;
    public static InterstitialAd interstitialAd1, interstitialAd2, interstitialAd3, interstitialAd4, interstitialAd5;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = getApplicationContext();
        initialize();

        // Toggle for opening the navigation drawer
        actionBarDrawerToggle = new ActionBarDrawerToggle(DashboardActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_open) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        setListeners();
    }

    // Set listeners for different objects.
    private void setListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashboardActivity.this, AdsActivity.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cash, menu);
        return true;
    }

    // Initializing objects
    private void initialize() {
        context = getApplicationContext();
        handler = new Handler();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        showAds = (CardView) findViewById(R.id.showAds);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        inflatedView = navigationView.getHeaderView(0);
        name = (TextView) inflatedView.findViewById(R.id.profileName);
        phoneNo = (TextView) inflatedView.findViewById(R.id.profileEmail);
        adViewCount = (TextView) findViewById(R.id.adViewCount);
        adClickCount = (TextView) findViewById(R.id.adClickCount);
        toRead = (TextView) findViewById(R.id.toRead);
        toClick = (TextView) findViewById(R.id.toClick);
        rupee = (TextView) findViewById(R.id.rupee);
        name.setText(AppPreferences.getString("name", context));
        phoneNo.setText(AppPreferences.getString("phone", context));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.home) + "</font>"));
        setSupportActionBar(toolbar);
        bannerAdBottom = (AdView) findViewById(R.id.bannerAdBottom);
        bannerAdRequest = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();
        bannerAdBottom.loadAd(bannerAdRequest);

        interstitialAd1 = new InterstitialAd(context);
        interstitialAd2 = new InterstitialAd(context);
        interstitialAd3 = new InterstitialAd(context);
        interstitialAd4 = new InterstitialAd(context);
        interstitialAd5 = new InterstitialAd(context);

        interstitialAd1.setAdUnitId(getString(R.string.interstitial_ad_unit_id1));
        interstitialAd2.setAdUnitId(getString(R.string.interstitial_ad_unit_id2));
        interstitialAd3.setAdUnitId(getString(R.string.interstitial_ad_unit_id3));
        interstitialAd4.setAdUnitId(getString(R.string.interstitial_ad_unit_id4));
        interstitialAd5.setAdUnitId(getString(R.string.interstitial_ad_unit_id5));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!interstitialAd1.isLoaded())
            interstitialAd1.loadAd(interstitialAdRequest);
        if (!interstitialAd2.isLoaded())
            interstitialAd2.loadAd(interstitialAdRequest);
        if (!interstitialAd3.isLoaded())
            interstitialAd3.loadAd(interstitialAdRequest);
        if (!interstitialAd4.isLoaded())
            interstitialAd4.loadAd(interstitialAdRequest);
        if (!interstitialAd5.isLoaded())
            interstitialAd5.loadAd(interstitialAdRequest);

        adViewCount.setText("" + AppPreferences.getInt("ADVIEW", context));
        toRead.setText(String.valueOf(200 - AppPreferences.getInt("ADVIEW", context)));
        adClickCount.setText("" + AppPreferences.getInt("ADCLICKED", context));
        toClick.setText(String.valueOf(20 - AppPreferences.getInt("ADCLICKED", context)));
        rupee.setText("Rs." + AppPreferences.getFloat("BALANCE", context) + "/-");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            ret = true;
        } else if (item.getItemId() == R.id.itemCash) {
            startActivity(new Intent(DashboardActivity.this, AdsActivity.class));
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.itemHome:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);
                break;
            case R.id.itemWallet:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, WalletActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareApp(context);
                    }
                }, 200);
                break;
            case R.id.itemHowToUse:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, HowToUseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.itemContactUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.itemLogout:
                drawerLayout.closeDrawer(Gravity.LEFT);
                AppPreferences.setString("name", "", context);
                AppPreferences.setString("phone", "", context);
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
        }
        return false;
    }

    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Boom Cash App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
