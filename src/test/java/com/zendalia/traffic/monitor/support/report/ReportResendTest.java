/*
 * Stores a timing report URL as a failed report, then makes an account-info request to the app's
 * server. The test expects the answer to that request to trigger a resend. AppApiServer should
 * then have logged the report, and the stored list should be empty. The servers start once for the
 * class.
 */
package com.zendalia.traffic.monitor.support.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.storage.ReportUserInfoDao;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.ApiUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppApiServer;
import standin.server.StandInServers;

/**
 * A daily report that failed is kept, and sent again once the app's server next answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportResendTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void aStoredReportIsResentAfterTheNextAnswer() throws Exception {
        // This is the line AppApiServer is expected to log. The saved URL's data parameter is the
        // percent-encoded form of this JSON.
        String report = "timingReport resend-device {\"appCount\":{\"1\":3}}";
        new ReportUserInfoDao().saveReport(new ReportUserInfoBean(ApiUrls.timingReportUrl
                + "device_id=resend-device&data=%7B%22appCount%22%3A%7B%221%22%3A3%7D%7D"));
        // The callbacks are empty because only the request's round trip matters here; the resend
        // is expected to follow its answer.
        ActionFlagStore.getAccountInfo(new ActionFlagStore.CoinRequestCallback() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // Polls at most 200 times, 20 ms apart (about 4 s). Each round idles the main looper so
        // that anything posted there runs.
        for (int i = 0; i < 200 && !AppApiServer.reports().contains(report); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppApiServer.reports().contains(report));
        assertTrue(new ReportUserInfoDao().getAllUrls().isEmpty());
    }
}
