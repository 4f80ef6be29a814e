package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.halo.data.R;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.view.activity.TrafficWebViewActivity;
import com.zendalia.traffic.monitor.view.activity.payout.PayoutActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppApiServer;
import standin.server.StandInServers;

/**
 * Cash-out (PayoutActivity) against the app API stand-in: $1 is 10,000 coins and $5 the least
 * that can be cashed out, which is also the amount each request asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class PayoutJobTest {

    private static final String ME = Device.ANDROID_ID;

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Before
    public void account() {
        // Clears funds and withdrawal state left by earlier tests, so each test's balance comes
        // only from its own fund calls.
        AppApiServer.reset();
        AppApiServer.configure(100, 7, 4 * 60 * 60, 50, 10000, 5f);
    }

    @Test
    public void cashesOutFromTheUsageTabsCoinTotal() throws Exception {
        // At 10,000 coins per dollar, 60,000 coins are $6, shown as "$ 6" below.
        AppApiServer.fund(ME, 60000);
        AppStart start = new AppStart();
        Activity main = start.toMain();
        TextView total = main.findViewById(R.id.tv_all_coin);
        assertEquals("60,000", total.getText().toString());
        total.performClick();
        Activity payout = start.launch(shadowOf(main).getNextStartedActivity());
        until(() -> loaded(payout));
        assertEquals("60,000", text(payout, R.id.tv_total_coins));
        assertEquals("$ 6", text(payout, R.id.tv_total_money));

        // "me@" is not a full email, so submit must stay off even though the other two fields are
        // filled.
        fill(payout, "me@paypal.example", "me@", "Me Example");
        assertFalse(payout.findViewById(R.id.tv_click_btn).isClickable());
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        confirm(payout);

        // The request asks for the $5 minimum, that is 50,000 coins, so 60,000 − 50,000 = 10,000
        // remain on the server.
        assertEquals(10000, AppApiServer.coins(ME));
        assertEquals(AppApiServer.PENDING, AppApiServer.withdrawalStatus(ME));
        assertEquals("10,000", text(payout, R.id.tv_total_coins));
        assertEquals(View.VISIBLE, payout.findViewById(R.id.tv_successful_applicaton).getVisibility());
        payout.findViewById(R.id.tv_back).performClick();
        assertTrue(payout.isFinishing());
        // After going back, the main screen's total is refreshed asynchronously, so the test waits
        // for it.
        until(() -> total.getText().toString().equals("10,000"));
        assertEquals("10,000", total.getText().toString());
    }

    @Test
    public void submitIsOnOnlyWithAPaypalAccountAValidEmailAndAFacebookName() throws Exception {
        AppApiServer.fund(ME, 60000);
        Activity payout = open();
        View submit = payout.findViewById(R.id.tv_click_btn);
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        // Each of the three fields in turn is blanked or made invalid, and any one of them alone
        // turns submit off.
        assertTrue(submit.isClickable());
        fill(payout, "", "me@mail.example", "Me Example");
        assertFalse(submit.isClickable());
        fill(payout, "me@paypal.example", "me.mail.example", "Me Example");
        assertFalse(submit.isClickable());
        fill(payout, "me@paypal.example", "me@mail.example", "");
        assertFalse(submit.isClickable());
    }

    @Test
    public void belowTheLeastAmountSubmitStaysOffAndTellsTheAmount() throws Exception {
        // 40,000 coins are $4, below the $5 minimum, so a valid form is still refused.
        AppApiServer.fund(ME, 40000);
        Activity payout = open();
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        assertFalse(payout.findViewById(R.id.tv_click_btn).isClickable());
        assertEquals("Reach $5.0 to cash out to PayPal", text(payout, R.id.tv_error_tips));
    }

    @Test
    public void aPendingRequestLocksTheFormAndShowsItsFacebookName() throws Exception {
        AppApiServer.fund(ME, 60000);
        Activity payout = open();
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        confirm(payout);
        assertEquals("me@paypal.example", text(payout, R.id.et_paypal_acount));
        assertFalse(payout.findViewById(R.id.et_paypal_acount).isFocusable());
        assertEquals(View.GONE, payout.findViewById(R.id.tv_click_btn).getVisibility());
        assertTrue(text(payout, R.id.tv_connect_fb).contains("Me Example"));
    }

    @Test
    public void aRequestAboveTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        AppApiServer.fund(ME, 60000);
        Activity payout = open();
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        // The balance drops to 40,000 ($4) after the form is filled, so only the server's check
        // can refuse the request.
        AppApiServer.fund(ME, -20000); // spent elsewhere while the screen was open
        confirm(payout);
        assertEquals("Submit failed: balance $4.0 is below $5.0", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(40000, AppApiServer.coins(ME));
    }

    @Test
    public void aServerErrorShowsTheErrorPageWhoseRetryLoadsAgain() throws Exception {
        AppApiServer.fund(ME, 60000);
        // With the server down, the first load fails, so open returns on the error page instead of
        // the loaded form.
        AppApiServer.down(true);
        Activity payout = open();
        View retry = payout.findViewById(R.id.tv_again_load);
        assertTrue(retry.isShown());
        AppApiServer.down(false);
        retry.performClick();
        until(() -> loaded(payout));
        assertFalse(retry.isShown());
        assertEquals("60,000", text(payout, R.id.tv_total_coins));
    }

    @Test
    public void aFailedSubmitOffersToSendAgain() throws Exception {
        AppApiServer.fund(ME, 60000);
        Activity payout = open();
        fill(payout, "me@paypal.example", "me@mail.example", "Me Example");
        // The server goes down only after loading, so just the submit fails and the dialog shows
        // its error layout.
        AppApiServer.down(true);
        confirm(payout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.layout_error).isShown());
        AppApiServer.down(false);
        dialog.findViewById(R.id.tv_again_load).performClick();
        until(() -> !dialog.isShowing());
        assertEquals(AppApiServer.PENDING, AppApiServer.withdrawalStatus(ME));
    }

    @Test
    public void theInfoIconOpensTheInstructionsPageAndTheFacebookTipItsDialog() throws Exception {
        AppApiServer.fund(ME, 60000);
        Activity payout = open();
        payout.findViewById(R.id.iv_payout_info).performClick();
        android.content.Intent page = shadowOf(payout).getNextStartedActivity();
        String url = page.getStringExtra("url");
        assertTrue(url.startsWith("http://docs.google.com/document/"));
        // Built directly from the started intent, not through AppStart.launch, since only this
        // screen's WebView is inspected.
        Activity web = Robolectric.buildActivity(TrafficWebViewActivity.class, page).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        payout.findViewById(R.id.tv_fb_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).isShown());
    }

    // Sets up the Device itself because toMain is not run. Returns once the data has loaded or the
    // retry button shows, whichever comes first.
    private static Activity open() throws Exception {
        Device.setUp(RuntimeEnvironment.getApplication());
        Activity payout = Robolectric.buildActivity(PayoutActivity.class).setup().get();
        until(() -> loaded(payout) || payout.findViewById(R.id.tv_again_load).isShown());
        return payout;
    }

    private static boolean loaded(Activity payout) {
        // The form counts as loaded only when tv_bottom is on screen and has text.
        return payout.findViewById(R.id.tv_bottom).isShown() && text(payout, R.id.tv_bottom).length() > 0;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked before each 100 ms step. After 10 s of real time the loop just
        // returns without failing, and the callers' assertions then catch the timeout.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppStart.run(Duration.ofMillis(100));
        }
    }

    // The tests assert clickability right after fill with no looper run, so they rely on the
    // screen re-checking the form as each text changes.
    private static void fill(Activity payout, String paypal, String email, String facebook) {
        ((EditText) payout.findViewById(R.id.et_paypal_acount)).setText(paypal);
        ((EditText) payout.findViewById(R.id.et_contact_email)).setText(email);
        ((EditText) payout.findViewById(R.id.et_fb_username)).setText(facebook);
    }

    /** Submit, then confirm in dialog_tips; returns once it has the answer. */
    private static void confirm(Activity payout) throws Exception {
        payout.findViewById(R.id.tv_click_btn).performClick();
        // Takes the latest dialog to be the confirmation dialog opened by the submit click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Returns on success, when the dialog closes, or on failure, when its error layout shows.
        // The second wait then lets the screen finish reloading, and it passes at once if the form
        // is still loaded.
        until(() -> !dialog.isShowing() || dialog.findViewById(R.id.layout_error).isShown());
        until(() -> loaded(payout));
    }

    // Throws if the id is missing or does not name a TextView.
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
