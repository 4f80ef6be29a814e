/*
 * Drives the coin API client against AppApiServer over the host that the client names: fetching
 * and funding an account, checking in once per countdown, and refusing or taking a payout. Each
 * request answers through a callback; await turns that into a returned value by idling the main
 * looper until it arrives. phone() learns the device id the client sends, then clears the server.
 * Each test can therefore fund and read that device's balance from a clean state.
 */
package com.zendalia.traffic.monitor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.net.Uri;

import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.model.PayoutRequestBean;
import com.zendalia.traffic.monitor.shadows.Device;

import java.util.HashMap;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AppApiServer;
import standin.server.StandInServers;

/** The app's coin API client against the stand-in API, reached by the host the code names. */
@RunWith(RobolectricTestRunner.class)
public class ActionFlagStoreTest {
    private String device;

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Before
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        Device.setUp(app);
        // the id the app sends with each request
        device = Uri.parse(DeviceInfoProducer.getInstance(app).buildQueryString("https://api.example/"))
                .getQueryParameter(AppApiServer.DEVICE_KEY);
        // The server is cleared after the id is read, so each test starts with an unknown device:
        // no coins, no check-in and no withdrawal.
        AppApiServer.reset();
    }

    /** Sends the request and waits for its answer: the bean, or the error code. */
    private static Object await(Consumer<ActionFlagStore.CoinRequestCallback> request) throws InterruptedException {
        // A one-slot array, because the anonymous callback may only capture effectively final
        // locals. Null means no answer has come yet.
        final Object[] answer = new Object[1];
        request.accept(new ActionFlagStore.CoinRequestCallback() {
            public void onSuccess(Object bean) {
                answer[0] = bean;
            }

            public void onError(int code, String message) {
                // An error leaves its boxed code, so a test can compare it with AppApiServer's
                // codes and tell it from a bean by its type.
                answer[0] = code;
            }
        });
        // Waits at most 10 s, idling the main looper each round so an answer posted there is
        // delivered. On timeout null is returned, and the caller's cast or assert then fails.
        for (long end = System.currentTimeMillis() + 10_000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void aNewDeviceIsActivatedAndGetsItsAccount() throws Exception {
        // The first request activates the unknown device, which starts with 0 coins.
        AccountInfoBean info = (AccountInfoBean) await(ActionFlagStore::getAccountInfo);
        assertEquals(0, info.data.totalCoins);
        AppApiServer.fund(device, 1234);
        // The second fetch reads the funded balance: 0 + 1234 coins.
        assertEquals(1234, ((AccountInfoBean) await(ActionFlagStore::getAccountInfo)).data.totalCoins);
    }

    @Test
    public void aCheckInRaisesTheCoinsOncePerCountdown() throws Exception {
        CheckInBean first = (CheckInBean) await(ActionFlagStore::checkIn);
        // From a zero balance, the first check-in credits exactly the checkinCoins it reports.
        assertEquals(first.data.checkinCoins, AppApiServer.coins(device));
        // An immediate second check-in is refused with CHECKIN_NOT_DUE, and the balance stays the
        // same.
        assertEquals(AppApiServer.CHECKIN_NOT_DUE, await(ActionFlagStore::checkIn));
        assertEquals(first.data.checkinCoins, AppApiServer.coins(device));
    }

    @Test
    public void aPayoutAboveTheBalanceIsRefusedAndOneWithinItIsTaken() throws Exception {
        AppApiServer.fund(device, 60_000); // $6
        HashMap<String, String> form = new HashMap<>();
        form.put("paypal", "me@pay.example");
        form.put("email", "me@mail.example");
        form.put("facebook", "me");
        form.put("withdrawalAmount", "7.0");
        // 7.0 is above the 6.0 that 60,000 coins cover, so the server refuses it and no coins are
        // taken.
        assertEquals(AppApiServer.ABOVE_BALANCE, await(callback -> ActionFlagStore.requestPayout(form, callback)));
        assertEquals(60_000, AppApiServer.coins(device));
        form.put("withdrawalAmount", "5.0");
        assertEquals(PayoutRequestBean.class, await(callback -> ActionFlagStore.requestPayout(form, callback)).getClass());
        // 5.0 takes 50,000 coins, leaving 60,000 - 50,000 = 10,000. That is the same 10,000 coins
        // a dollar as the funding.
        assertEquals(10_000, AppApiServer.coins(device));
        // The accepted payout is recorded as a pending withdrawal for this device.
        assertEquals(AppApiServer.PENDING, AppApiServer.withdrawalStatus(device));
    }
}
