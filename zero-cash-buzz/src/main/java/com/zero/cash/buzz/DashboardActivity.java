package com.zero.cash.buzz;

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

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TextView name, phoneNo;
    private Context context;
    private TextView adViewCount;
    private TextView adClickCount;
    private TextView toRead;
    private TextView toClick;
    private CardView showAds;
    private TextView rupee;

    View inflatedView;
    public static InterstitialAd interstitialAd1;
    public static InterstitialAd interstitialAd2;
    public static InterstitialAd interstitialAd3;
    public static InterstitialAd interstitialAd4;
    public static InterstitialAd interstitialAd5;
    AdRequest interstitialAdRequest;

    AdRequest bannerAdRequest;


    private AdView bannerAdBottom;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = getApplicationContext();

        initialize();

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_open) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        setListeners();
    }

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

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cash, menu);
        return true;
    }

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
        name.setText(AppPreferences.getString("name",context));
        phoneNo.setText(AppPreferences.getString("phone",context));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.home) + "</font>"));
        setSupportActionBar(toolbar);

        // Banner Ads Initialize
        bannerAdBottom = (AdView) findViewById(R.id.bannerAdBottom);

        // AdRequests Variables
        bannerAdRequest = new AdRequest.Builder().build();
        interstitialAdRequest = new AdRequest.Builder().build();

        // Insert AdRequest in Ads
        bannerAdBottom.loadAd(bannerAdRequest);
        // Interstitial Ads Initialize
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

        if (!interstitialAd1.isLoaded()) {
            interstitialAd1.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd2.isLoaded()) {
            interstitialAd2.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd3.isLoaded()) {
            interstitialAd3.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd4.isLoaded()) {
            interstitialAd4.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd5.isLoaded()) {
            interstitialAd5.loadAd(interstitialAdRequest);
        }

        // Dashboard Update
        adViewCount.setText("" + AppPreferences.getInt("ADVIEW", context));
        toRead.setText(String.valueOf(200 - AppPreferences.getInt("ADVIEW", context)));
        adClickCount.setText("" + AppPreferences.getInt("ADCLICKED", context));
        toClick.setText(String.valueOf(20 - AppPreferences.getInt("ADCLICKED", context)));
        rupee.setText("Rs."+AppPreferences.getFloat("BALANCE", context)+"/-");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;

        }

        int id = item.getItemId();

        if (id == R.id.itemCash) {
            startActivity(new Intent(DashboardActivity.this, AdsActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.itemHome:
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
                break;

            case R.id.itemHowToUse:
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, HowToUseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;

            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareApp(context);
                    }
                }, 200);
                break;

            case R.id.itemWallet:
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, WalletActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);

                break;

            case R.id.itemContactUs:
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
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
                drawerLayout.closeDrawer(Gravity.LEFT); //Closing Drawer
                AppPreferences.setString("name", "", context);
                AppPreferences.setString("phone", "", context);
                startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;


            default:
                break;

        }

        return false;
    }

    public static void shareApp(final Context context) {
        String shareBody = "https://play.google.com/store/apps/details?id=";
        shareBody += context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Boom Cash App at: " + shareBody);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }


    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
            finish();
        }
    }

}
