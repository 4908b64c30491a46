/*
 * Robolectric tests that drive the activities through typed fields, clicks and lifecycle calls.
 * They then check toasts, started screens, finishing state, preferences and stored database
 * records. The helpers signUp, logIn and redeem fill a screen and press its button, returning the
 * activity so a test can check whether it is finishing. loggedIn stores the name and phone pair
 * the splash checks. Counters such as BALANCE, ADVIEW and ADCLICKED are written before a screen
 * opens, because the screens read them in onCreate or on click.
 */
package com.go.cash.buzz;

import static org.junit.Assert.*;
import static testing.Screens.*;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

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

/* One test a job, run through the app's screens as a user goes, then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    private static SignUpActivity signUp(String name, String phone, String password) {
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.signUpEditTextName, name);
        type(signUp, R.id.loginEditTextPhoneNo, phone);
        type(signUp, R.id.loginEditTextPassword, password);
        click(signUp, R.id.signUpButton);
        return signUp;
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.loginEditTextPhoneNo, phone);
        type(login, R.id.loginEditTextPassword, password);
        click(login, R.id.loginButton);
        return login;
    }

    /**
     * BALANCE is written before the wallet opens because the submit click reads it for both the
     * minimum and the upper limit.
     */
    private WalletActivity redeem(float balance, String mobile, String amount) {
        AppPreferences.setFloat("BALANCE", balance, context);
        WalletActivity wallet = open(WalletActivity.class);
        type(wallet, R.id.edit_text_enter_paytm_num, mobile);
        type(wallet, R.id.edit_text_enter_amount, amount);
        click(wallet, R.id.submitButton);
        return wallet;
    }

    private void loggedIn() {
        AppPreferences.setString("name", "Asha", context);
        AppPreferences.setString("phone", "9876543210", context);
    }

    /**
     * The delayed posts are scheduled inside create(), so the clock is read right after it.
     * Waiting to 1499 ms must start nothing, and one more millisecond must start login. With name
     * and phone then stored, a new splash must reach the dashboard after 1500 ms.
     */
    @Test
    public void splashOpensLoginOnFirstStartAndDashboardOnceLoggedIn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        splash.start().resume().visible();
        waitFor(created + 1499 - SystemClock.uptimeMillis());
        assertNull(started());
        waitFor(1);
        assertEquals(LoginActivity.class.getName(), started());
        loggedIn();
        open(SplashActivity.class);
        waitFor(1500);
        assertEquals(DashboardActivity.class.getName(), started());
    }

    /**
     * The second sign-up reuses the number with another name and password and must stay open. The
     * record under users/<phone> must still hold the first password, showing it was not
     * overwritten.
     */
    @Test
    public void signUpStoresTheUserAndReturns() {
        click(open(LoginActivity.class), R.id.loginTextViewSignup);
        SignUpActivity signUp = openNext(SignUpActivity.class);
        type(signUp, R.id.signUpEditTextName, "Asha");
        type(signUp, R.id.loginEditTextPhoneNo, "9876543210");
        type(signUp, R.id.loginEditTextPassword, "secret1");
        click(signUp, R.id.signUpButton);
        assertEquals("SignUp successful as Asha", toast());
        assertTrue(signUp.isFinishing());
        assertFalse(signUp("Ravi", "9876543210", "other12").isFinishing());
        assertEquals("User already exist", toast());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Response")) {
            assertFalse(log.msg.contains("secret1"));
        }
        assertEquals("secret1", ((Map<?, ?>) stored("users/9876543210")).get("password"));
    }

    @Test
    public void logInWelcomesTheUserAndOpensTheDashboard() {
        signUp("Asha", "9876543210", "secret1");
        assertTrue(logIn("9876543210", "secret1").isFinishing());
        assertEquals("Welcome Asha", toast());
        assertEquals("Asha", AppPreferences.getString("name", context));
        assertEquals("9876543210", AppPreferences.getString("phone", context));
        assertEquals(DashboardActivity.class.getName(), started());
    }

    /**
     * With 12 views, 1 click and 0.45 stored, the expected remaining counts 188 and 19 equal 200 −
     * 12 and 20 − 1. Both the showAds button and the toolbar's itemCash action must start the ads
     * screen.
     */
    @Test
    public void dashboardShowsTheUserAndCountersAndOpensTheAdsScreen() {
        loggedIn();
        AppPreferences.setInt("ADVIEW", 12, context);
        AppPreferences.setInt("ADCLICKED", 1, context);
        AppPreferences.setFloat("BALANCE", 0.45f, context);
        DashboardActivity dashboard = open(DashboardActivity.class);
        idle();
        assertTrue(DashboardActivity.interstitialAd1.isLoaded());
        View header = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.profileName)).getText().toString());
        assertEquals("9876543210", ((TextView) header.findViewById(R.id.profileEmail)).getText().toString());
        assertEquals("12 188 1 19 Rs.0.45/-", text(dashboard, R.id.adViewCount) + " " + text(dashboard, R.id.toRead) + " "
                + text(dashboard, R.id.adClickCount) + " " + text(dashboard, R.id.toClick) + " " + text(dashboard, R.id.rupee));
        click(dashboard, R.id.showAds);
        assertEquals(AdsActivity.class.getName(), started());
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.itemCash, 0);
        assertEquals(AdsActivity.class.getName(), started());
    }

    /**
     * Home is expected to start nothing, hence the null entry, and the 200 ms wait lets any
     * delayed start run before each check. The concatenation proves in one assertion that logout
     * left both name and phone empty.
     */
    @Test
    public void drawerOpensItsScreensSharesTheAppAndLogsOut() {
        loggedIn();
        DashboardActivity dashboard = open(DashboardActivity.class);
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu();
        int[] items = {R.id.itemHome, R.id.itemWallet, R.id.itemHowToUse, R.id.itemContactUs};
        Class<?>[] screens = {null, WalletActivity.class, HowToUseActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            waitFor(200);
            assertEquals(screens[i] == null ? null : screens[i].getName(), started());
        }
        menu.performIdentifierAction(R.id.itemShare, 0);
        waitFor(200);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.go.cash.buzz"));
        menu.performIdentifierAction(R.id.itemLogout, 0);
        assertEquals("", AppPreferences.getString("name", context) + AppPreferences.getString("phone", context));
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(dashboard.isFinishing());
    }

    /**
     * Lifecycles are driven by hand in the order of a real trip: the dashboard stops before the
     * ads screen is created and resumes before it is destroyed. The count reading 1 and then 2
     * shows each visit adds exactly one view.
     */
    @Test
    public void eachVisitToTheAdsScreenShowsAnAdAndCountsTheView() {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        for (int visit = 1; visit <= 2; visit++) {
            click(dashboard.get(), R.id.showAds);
            dashboard.pause().stop();
            ActivityController<AdsActivity> ads = Robolectric.buildActivity(AdsActivity.class, nextStarted()).setup();
            idle();
            dashboard.restart().resume();
            ads.pause().stop().destroy();
            idle();
            assertEquals(String.valueOf(visit), text(dashboard.get(), R.id.adViewCount));
        }
    }

    /**
     * 45 − 20 leaves 25, then a separate redeem of 5 from 25 leaves 20. The TreeMap sorts the
     * records by push key, and the database generates those keys in creation order, so the records
     * are expected in the order they were made.
     */
    @Test
    public void walletStoresTheRedeemAndLowersTheBalanceOnce() {
        assertTrue(redeem(45f, "9123456780", "20").isFinishing());
        assertEquals("20 will be transfer in your paytm wallet", toast());
        assertEquals(25f, AppPreferences.getFloat("BALANCE", context), 0f);
        redeem(25f, "9123456780", "5");
        assertEquals(20f, AppPreferences.getFloat("BALANCE", context), 0f);
        assertEquals("[{amount=20, phone=9123456780}, {amount=5, phone=9123456780}]",
                String.valueOf(new TreeMap<Object, Object>((Map<?, ?>) stored("redeem/9123456780")).values()));
    }

    /**
     * Back with the drawer open must only close it; with the drawer closed, back must finish the
     * dashboard.
     */
    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DashboardActivity dashboard = open(DashboardActivity.class);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.LEFT, false);
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        drawer.closeDrawer(Gravity.LEFT, false);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /**
     * The title is expected on one line and the screen's text string on the next, indented by two
     * spaces.
     */
    @Test
    public void howToUseShowsHowEarningWorksAndGoesBack() {
        HowToUseActivity howToUse = open(HowToUseActivity.class);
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

    /**
     * The account lives under users and the request under redeem for the same number. After the
     * reset, login must show exactly one toast, the welcome.
     */
    @Test
    public void logInStillWorksAfterARedeemToTheUsersOwnNumber() {
        signUp("Asha", "9876543210", "secret1");
        redeem(25f, "9876543210", "20");
        ShadowToast.reset();
        logIn("9876543210", "secret1");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Welcome Asha", toast());
        assertEquals(DashboardActivity.class.getName(), started());
    }

    /**
     * Each row is the expected toast, then name, phone and password, with only one bad field. For
     * example, 98765 is too short a number and abc too short a password.
     */
    @Test
    public void signUpChecksEachField() {
        String[][] cases = {{"Name required!", "", "9876543210", "secret1"}, {"Mobile No. required!", "Asha", "", "secret1"},
                {"Invalid mobile No.", "Asha", "98765", "secret1"}, {"Password required!", "Asha", "9876543210", ""},
                {"Invalid password, 5 to 15 Character", "Asha", "9876543210", "abc"}};
        for (String[] c : cases) {
            assertFalse(signUp(c[1], c[2], c[3]).isFinishing());
            assertEquals(c[0], toast());
        }
    }

    /**
     * A null row is a marker that signs the user up midway. So the first not-exist row runs
     * against an empty store, and the last two rows try an unknown number and a wrong password
     * against a stored user.
     */
    @Test
    public void logInChecksEachFieldAndTheStoredUser() {
        String[][] cases = {{"Mobile No. required!", "", "secret1"}, {"Invalid mobile No.", "98765", "secret1"},
                {"Password required!", "9876543210", ""}, {"Invalid password, 5 to 15 Character", "9876543210", "abc"},
                {"User not exist", "9876543210", "secret1"}, null,
                {"User not exist", "9123456780", "secret1"}, {"Invalid password", "9876543210", "secret2"}};
        for (String[] c : cases) {
            if (c == null) {
                signUp("Asha", "9876543210", "secret1");
                continue;
            }
            assertFalse(logIn(c[1], c[2]).isFinishing());
            assertEquals(c[0], toast());
        }
    }

    /**
     * Rows are toast, balance, mobile, amount. 19.9 is under the minimum, so no field is checked.
     * 25.5 exceeds the balance of 25, abc does not parse, and -5 is not above zero. The balance
     * must stay as set, and nothing may appear under redeem.
     */
    @Test
    public void walletRefusesBelowTheMinimumAndBadEntries() {
        String[][] cases = {{"You can't redeem before Rs. 20/-", "19.9", "9123456780", "10"}, {"Mobile No. required!", "25", "", "10"},
                {"Invalid mobile No.", "25", "98765", "10"}, {"Amount required!", "25", "9123456780", ""},
                {"You can't redeem more than you earn", "25", "9123456780", "25.5"},
                {"Invalid amount", "25", "9123456780", "abc"}, {"Invalid amount", "25", "9123456780", "-5"}};
        for (String[] c : cases) {
            assertFalse(redeem(Float.parseFloat(c[1]), c[2], c[3]).isFinishing());
            assertEquals(c[0], toast());
            assertEquals(Float.parseFloat(c[1]), AppPreferences.getFloat("BALANCE", context), 0f);
        }
        assertNull(stored("redeem"));
    }

    /**
     * Counts sit at band edges: 40 is not above 40, so it still picks the first interstitial, and
     * 161 is the first count of the last band. The band's own ad is expected to be the only one no
     * longer loaded, and the views must rise by one.
     */
    @Test
    public void theViewCountPicksTheInterstitialOfItsBand() {
        int[] views = {40, 80, 120, 160, 161};
        for (int band = 0; band < views.length; band++) {
            open(DashboardActivity.class);
            InterstitialAd[] ads = {DashboardActivity.interstitialAd1, DashboardActivity.interstitialAd2,
                    DashboardActivity.interstitialAd3, DashboardActivity.interstitialAd4, DashboardActivity.interstitialAd5};
            idle();
            AppPreferences.setInt("ADVIEW", views[band], context);
            open(AdsActivity.class);
            idle();
            for (int i = 0; i < ads.length; i++) {
                assertEquals(views[band] + " views, ad " + (i + 1), i != band, ads[i].isLoaded());
            }
            assertEquals(views[band] + 1, AppPreferences.getInt("ADVIEW", context));
        }
    }

    /**
     * The ads screen adds one to the stored clicks and divides as integers. 19 views over 2 gives
     * 9, below 10, so the click is refused; 20 over 2 gives 10 and is accepted.
     */
    @Test
    public void aClickCountsOnlyAfterTenViewsPerClick() {
        open(DashboardActivity.class);
        AppPreferences.setInt("ADCLICKED", 1, context);
        AppPreferences.setInt("ADVIEW", 19, context);
        open(AdsActivity.class).adListener.onAdLeftApplication();
        assertEquals("Please click after 10 Ads view", toast());
        AppPreferences.setInt("ADVIEW", 20, context);
        open(AdsActivity.class).adListener.onAdLeftApplication();
        assertEquals("Please wait 30 sec on ad", toast());
    }

    /**
     * 10 views and no clicks give 10 over 1, so clicking is allowed. The return after 29 seconds
     * is refused, and because onResume clears clickTime, a fresh click is needed before the
     * 30-second return earns 0.45.
     */
    @Test
    public void aClickEarnsOnlyAfterThirtySecondsAway() {
        open(DashboardActivity.class);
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

    /**
     * 20 clicks make the ads screen zero both counters and move CLICK_DATE to tomorrow. The second
     * visit, already at zero, is refused because that date still lies ahead. yyyy-MM-dd strings
     * compare in date order.
     */
    @Test
    public void afterTwentyClicksTheDayIsOver() {
        open(DashboardActivity.class);
        AppPreferences.setInt("ADCLICKED", 20, context);
        for (int visit = 0; visit < 2; visit++) {
            open(AdsActivity.class);
            idle();
            assertEquals("Please Click tomorrow and Earn more", toast());
            assertEquals(0, AppPreferences.getInt("ADCLICKED", context) + AppPreferences.getInt("ADVIEW", context));
        }
        assertTrue(AdsActivity.getCurrentDate().compareTo(AppPreferences.getString("CLICK_DATE", context)) < 0);
    }

    /**
     * The progress thread runs 100 steps of 100 ms, so polling up to 150 times gives it 15 seconds
     * to set canBack before back is tried again.
     */
    @Test
    public void backIsRefusedUntilTheProgressEnds() throws InterruptedException {
        open(DashboardActivity.class);
        AdsActivity ads = open(AdsActivity.class);
        ads.onBackPressed();
        assertEquals("Please wait for 10 seconds", toast());
        assertFalse(ads.isFinishing());
        for (int i = 0; i < 150 && !ads.canBack; i++) {
            Thread.sleep(100);
        }
        idle();
        assertEquals("100%", text(ads, R.id.tv));
        ads.onBackPressed();
        assertTrue(ads.isFinishing());
    }
}
