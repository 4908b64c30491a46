/*
 * Robolectric tests that drive the app's screens the way a user would. They type into fields,
 * click views and wait on the clock, then check the resulting toasts, started intents, preferences
 * and stored database paths. The private helpers fill the sign-up, login and wallet forms, or seed
 * the name and phone that count as logged in, and each helper returns its screen so a test can
 * assert isFinishing. Later tests seed ADVIEW, ADCLICKED and BALANCE directly to pin the rules for
 * showing ads and earning at exact boundary values.
 */
package com.zero.cash.buzz;

import static org.junit.Assert.*;
import static testing.Screens.*;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/* One test a job through the screens as a user goes, then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application context lets tests seed and read AppPreferences directly, without going
     * through any screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before every test, so each test starts from the same point instead of from what
        // an earlier test left.
        freshProcess();
    }

    /**
     * The caller passes an already-open screen so it can choose how that screen was reached, by
     * link or opened directly. The phone and password fields reuse the login layout's ids.
     */
    private static SignUpActivity signUp(SignUpActivity signUp, String name, String phone, String password) {
        type(signUp, R.id.signUpEditTextName, name);
        type(signUp, R.id.loginEditTextPhoneNo, phone);
        type(signUp, R.id.loginEditTextPassword, password);
        click(signUp, R.id.signUpButton);
        return signUp;
    }

    /**
     * Opens a new login screen on each call, so every attempt starts with empty fields.
     */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.loginEditTextPhoneNo, phone);
        type(login, R.id.loginEditTextPassword, password);
        click(login, R.id.loginButton);
        return login;
    }

    /**
     * BALANCE is seeded before the wallet opens, so the wallet's checks read the given balance.
     */
    private WalletActivity redeem(float balance, String mobile, String amount) {
        AppPreferences.setFloat("BALANCE", balance, context);
        WalletActivity wallet = open(WalletActivity.class);
        type(wallet, R.id.edit_text_enter_paytm_num, mobile);
        type(wallet, R.id.edit_text_enter_amount, amount);
        click(wallet, R.id.submitButton);
        return wallet;
    }

    /**
     * Seeds the name and phone that the splash checks, without creating any user in the database.
     */
    private void loggedIn() {
        AppPreferences.setString("name", "Asha", context);
        AppPreferences.setString("phone", "9876543210", context);
    }

    @Test
    public void splashOpensLoginOnFirstStartAndDashboardOnceLoggedIn() {
        long start = SystemClock.uptimeMillis();
        open(SplashActivity.class); // its animation moves time
        // The wait is measured from start. At 1450 ms, 50 ms before the 1500 ms post, nothing has
        // started yet; the next 100 ms crosses it.
        waitFor(start + 1450 - SystemClock.uptimeMillis());
        assertNull(started());
        waitFor(100);
        assertEquals(LoginActivity.class.getName(), started());
        loggedIn();
        open(SplashActivity.class);
        waitFor(1500);
        assertEquals(DashboardActivity.class.getName(), started());
    }

    @Test
    public void signUpStoresTheUserAndReturns() {
        // The sign-up link starts SignUpActivity, and openNext builds that started screen.
        click(open(LoginActivity.class), R.id.loginTextViewSignup);
        assertTrue(signUp(openNext(SignUpActivity.class), "Asha", "9876543210", "secret1").isFinishing());
        assertEquals("SignUp successful as Asha", toast());
        // A second sign-up with the same phone but a different name is refused and the screen
        // stays open. This shows the phone is what identifies a user.
        assertFalse(signUp(open(SignUpActivity.class), "Ravi", "9876543210", "other12").isFinishing());
        assertEquals("User already exist", toast());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Response")) {
            assertFalse(log.msg.contains("secret1"));
        }
        // The user record is expected under users/<phone>.
        assertEquals("secret1", ((Map<?, ?>) stored("users/9876543210")).get("password"));
    }

    @Test
    public void logInWelcomesTheUserAndOpensTheDashboard() {
        signUp(open(SignUpActivity.class), "Asha", "9876543210", "secret1");
        assertTrue(logIn("9876543210", "secret1").isFinishing());
        assertEquals("Welcome Asha", toast());
        assertEquals("Asha", AppPreferences.getString("name", context));
        assertEquals("9876543210", AppPreferences.getString("phone", context));
        assertEquals(DashboardActivity.class.getName(), started());
    }

    @Test
    public void dashboardShowsTheUserAndCountersAndOpensTheAdsScreen() {
        loggedIn();
        AppPreferences.setInt("ADVIEW", 12, context);
        AppPreferences.setInt("ADCLICKED", 1, context);
        AppPreferences.setFloat("BALANCE", 0.45f, context);
        DashboardActivity dashboard = open(DashboardActivity.class);
        // Letting queued work run gives the first interstitial time to load before it is checked.
        idle();
        assertTrue(DashboardActivity.interstitialAd1.isLoaded());
        assertEquals("Asha 9876543210", text(dashboard, R.id.profileName) + " " + text(dashboard, R.id.profileEmail));
        // The counters shown come from the seeded 12 views, 1 click and 0.45 balance.
        assertTrue(describe(dashboard).contains("\n  12\n  188\n  1\n  19\n  Rs.0.45/-\n"));
        click(dashboard, R.id.showAds);
        assertEquals(AdsActivity.class.getName(), started());
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.itemCash, 0);
        // The toolbar cash item, triggered just above, must open the same ads screen as the
        // button.
        assertEquals(AdsActivity.class.getName(), started());
    }

    @Test
    public void drawerOpensItsScreensSharesTheAppAndLogsOut() {
        loggedIn();
        DashboardActivity dashboard = open(DashboardActivity.class);
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerLayout);
        // items and screens are parallel arrays: index i pairs a drawer item with the screen it
        // should start, and Home expects no new screen.
        int[] items = {R.id.itemHome, R.id.itemWallet, R.id.itemHowToUse, R.id.itemContactUs};
        Class<?>[] screens = {null, WalletActivity.class, HowToUseActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.LEFT, false);
            menu.performIdentifierAction(items[i], 0);
            // The wait and the frame let any delayed start and the drawer's close run before both
            // assertions.
            waitFor(700);
            drawer.computeScroll(); // a frame: the drawer's slide ends
            idle();
            assertEquals(screens[i] == null ? null : screens[i].getName(), started());
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        }
        menu.performIdentifierAction(R.id.itemShare, 0);
        waitFor(200);
        // Sharing starts an ACTION_SEND intent with the app link as its text.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out Boom Cash App at: https://play.google.com/store/apps/details?id=com.zero.cash.buzz",
                share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.itemLogout, 0);
        // Concatenating the two values gives an empty string only if logout cleared both name and
        // phone.
        assertEquals("", AppPreferences.getString("name", context) + AppPreferences.getString("phone", context));
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void eachVisitToTheAdsScreenShowsAnAdAndCountsTheView() {
        // The controllers are built by hand so the dashboard and the ads screen can move through
        // pause, stop, restart and resume in navigation order. The counter is then read after the
        // dashboard resumes: 1 after the first visit and 2 after the second.
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        for (int visit = 1; visit <= 2; visit++) {
            click(dashboard.get(), R.id.showAds);
            dashboard.pause().stop();
            // The ads screen is built from the exact intent the button click started.
            ActivityController<AdsActivity> ads = Robolectric.buildActivity(AdsActivity.class, nextStarted()).setup();
            idle();
            dashboard.restart().resume();
            ads.pause().stop().destroy();
            idle();
            assertEquals("" + visit, text(dashboard.get(), R.id.adViewCount));
        }
    }

    @Test
    public void walletStoresTheRedeemAndLowersTheBalanceOnce() {
        // 20 is the minimum balance, so redeeming 15 succeeds and leaves 5.
        assertTrue(redeem(20f, "9123456780", "15").isFinishing());
        assertEquals("15 will be transfer in your paytm wallet", toast());
        // A later database write must not fire the detached wallet listener again, so the balance
        // must still read 5.
        signUp(open(SignUpActivity.class), "Asha", "9876543210", "secret1");
        assertEquals(5f, AppPreferences.getFloat("BALANCE", context), 0f);
        // The second request takes 5 from 25, leaving 20.
        redeem(25f, "9123456780", "5");
        assertEquals(20f, AppPreferences.getFloat("BALANCE", context), 0f);
        // The TreeMap orders the pushed children by key, which follows creation order, so the
        // requests appear as 15 then 5.
        assertEquals("[{amount=15, phone=9123456780}, {amount=5, phone=9123456780}]",
                String.valueOf(new TreeMap<Object, Object>((Map<?, ?>) stored("redeem/9123456780")).values()));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DashboardActivity dashboard = open(DashboardActivity.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerLayout);
        // While the drawer is open, back only closes it. Once the drawer is closed, back finishes
        // the dashboard.
        drawer.openDrawer(Gravity.LEFT, false);
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        drawer.closeDrawer(Gravity.LEFT, false);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void howToUseShowsHowEarningWorksAndGoesBack() {
        HowToUseActivity howToUse = open(HowToUseActivity.class);
        // The described text is the toolbar title followed by the body string.
        assertTrue(describe(howToUse).contains("How to use\n  " + context.getString(R.string.how_to_use_text)));
        up(howToUse, R.id.toolbar);
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void contactUsShowsHowToGetInTouchAndGoesBack() {
        ContactUsActivity contactUs = open(ContactUsActivity.class);
        assertTrue(describe(contactUs).contains("Contact us\n  " + context.getString(R.string.contact_us_text)));
        up(contactUs, R.id.toolbar);
        assertTrue(contactUs.isFinishing());
    }

    @Test
    public void logInStillWorksAfterARedeemToTheUsersOwnNumber() {
        signUp(open(SignUpActivity.class), "Asha", "9876543210", "secret1");
        // This redeem goes to the user's own number. After the toast reset, login must show
        // exactly one toast, the welcome, and still open the dashboard.
        redeem(25f, "9876543210", "20");
        ShadowToast.reset();
        logIn("9876543210", "secret1");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Welcome Asha", toast());
        assertEquals(DashboardActivity.class.getName(), started());
    }

    @Test
    public void signUpChecksEachField() {
        // Each row holds the expected toast, then the name, phone and password. Exactly one field
        // in each row is bad.
        String[][] cases = {{"Name required!", "", "9876543210", "secret1"}, {"Mobile No. required!", "Asha", "", "secret1"},
                {"Invalid mobile No.", "Asha", "98765", "secret1"}, {"Password required!", "Asha", "9876543210", ""},
                {"Invalid password, 5 to 15 Character", "Asha", "9876543210", "abc"}};
        for (String[] c : cases) {
            assertFalse(signUp(open(SignUpActivity.class), c[1], c[2], c[3]).isFinishing());
            assertEquals(c[0], toast());
        }
    }

    @Test
    public void logInChecksEachFieldAndTheStoredUser() {
        // Each row holds the expected toast, the phone and the password. The null row signs Asha
        // up partway through, so the first "User not exist" runs with no stored user. The later
        // rows then check a different number and a wrong password against the stored one.
        String[][] cases = {{"Mobile No. required!", "", "secret1"}, {"Invalid mobile No.", "98765", "secret1"},
                {"Password required!", "9876543210", ""}, {"Invalid password, 5 to 15 Character", "9876543210", "abc"},
                {"User not exist", "9876543210", "secret1"}, null,
                {"User not exist", "9123456780", "secret1"}, {"Invalid password", "9876543210", "secret2"}};
        for (String[] c : cases) {
            if (c == null) {
                signUp(open(SignUpActivity.class), "Asha", "9876543210", "secret1");
                continue;
            }
            assertFalse(logIn(c[1], c[2]).isFinishing());
            assertEquals(c[0], toast());
        }
    }

    @Test
    public void walletRefusesBelowTheMinimumAndBadEntries() {
        // Each row holds the expected toast, the starting balance, the number and the amount. 19.9
        // sits just below the 20 minimum, and "abc" and "-5" both count as invalid amounts.
        String[][] cases = {{"You can't redeem before Rs. 20/-", "19.9", "9123456780", "10"}, {"Mobile No. required!", "25", "", "10"},
                {"Invalid mobile No.", "25", "98765", "10"}, {"Amount required!", "25", "9123456780", ""},
                {"You can't redeem more than you earn", "25", "9123456780", "25.5"},
                {"Invalid amount", "25", "9123456780", "abc"}, {"Invalid amount", "25", "9123456780", "-5"}};
        for (String[] c : cases) {
            assertFalse(redeem(Float.parseFloat(c[1]), c[2], c[3]).isFinishing());
            assertEquals(c[0], toast());
            // After every refusal the balance is unchanged, and at the end nothing exists under
            // redeem.
            assertEquals(Float.parseFloat(c[1]), AppPreferences.getFloat("BALANCE", context), 0f);
        }
        assertNull(stored("redeem"));
    }

    @Test
    public void theViewCountPicksTheInterstitialOfItsBand() {
        // With ADVIEW set to views[v] before the ads screen opens, only ad v is expected to be
        // unloaded afterwards. So 40 views pairs with the first ad and 161 with the fifth, and
        // each visit adds one view.
        int[] views = {40, 80, 120, 160, 161};
        for (int v = 0; v < views.length; v++) {
            open(DashboardActivity.class);
            InterstitialAd[] ads = {DashboardActivity.interstitialAd1, DashboardActivity.interstitialAd2,
                    DashboardActivity.interstitialAd3, DashboardActivity.interstitialAd4, DashboardActivity.interstitialAd5};
            idle();
            AppPreferences.setInt("ADVIEW", views[v], context);
            open(AdsActivity.class);
            idle();
            for (int i = 0; i < ads.length; i++) {
                assertEquals(views[v] + " views, ad " + (i + 1), i != v, ads[i].isLoaded());
            }
            assertEquals(views[v] + 1, AppPreferences.getInt("ADVIEW", context));
        }
    }

    @Test
    public void aClickCountsOnlyAfterTenViewsPerClick() {
        open(DashboardActivity.class);
        // With 1 click recorded, 19 views is refused, while 20 views passes that check and reaches
        // the 30-second reminder.
        AppPreferences.setInt("ADCLICKED", 1, context);
        AppPreferences.setInt("ADVIEW", 19, context);
        open(AdsActivity.class).adListener.onAdLeftApplication();
        assertEquals("Please click after 10 Ads view", toast());
        AppPreferences.setInt("ADVIEW", 20, context);
        open(AdsActivity.class).adListener.onAdLeftApplication();
        assertEquals("Please wait 30 sec on ad", toast());
    }

    @Test
    public void aClickEarnsOnlyAfterThirtySecondsAway() {
        open(DashboardActivity.class);
        // Each absence is timed from its own departure. Returning after 29 s is refused, while
        // returning after 30 s earns 0.45 and counts one click.
        AppPreferences.setInt("ADVIEW", 10, context);
        ActivityController<AdsActivity> ads = Robolectric.buildActivity(AdsActivity.class).setup();
        waitFor(1000);
        ads.get().adListener.onAdLeftApplication();
        ads.pause().stop();
        waitFor(29000);
        ads.restart().resume();
        assertEquals("You have to wait 30 seconds on website", toast());
        ads.get().adListener.onAdLeftApplication();
        ads.pause().stop();
        waitFor(30000);
        ads.restart().resume();
        assertEquals("you earn 0.45/-", toast());
        assertEquals(0.45f, AppPreferences.getFloat("BALANCE", context), 0f);
        assertEquals(1, AppPreferences.getInt("ADCLICKED", context));
    }

    @Test
    public void afterTwentyClicksTheDayIsOver() {
        open(DashboardActivity.class);
        // At 20 clicks, every visit shows the end-of-day message and resets both counters to 0.
        AppPreferences.setInt("ADCLICKED", 20, context);
        for (int visit = 0; visit < 2; visit++) {
            open(AdsActivity.class);
            idle();
            assertEquals("Please Click tomorrow and Earn more", toast());
            assertEquals(0, AppPreferences.getInt("ADCLICKED", context) + AppPreferences.getInt("ADVIEW", context));
        }
        // Today's date string must sort before the stored CLICK_DATE.
        assertTrue(AdsActivity.getCurrentDate().compareTo(AppPreferences.getString("CLICK_DATE", context)) < 0);
    }

    @Test
    public void backIsRefusedUntilTheProgressEnds() throws InterruptedException {
        open(DashboardActivity.class);
        AdsActivity ads = open(AdsActivity.class);
        ads.onBackPressed();
        assertEquals("Please wait for 10 seconds", toast());
        assertFalse(ads.isFinishing());
        // The test polls with real sleeps for at most 150 × 100 ms = 15 s until canBack is set.
        // idle then lets the screen show 100%.
        for (int i = 0; i < 150 && !ads.canBack; i++) {
            Thread.sleep(100);
        }
        idle();
        assertEquals("100%", text(ads, R.id.tv));
        ads.onBackPressed();
        assertTrue(ads.isFinishing());
    }
}
