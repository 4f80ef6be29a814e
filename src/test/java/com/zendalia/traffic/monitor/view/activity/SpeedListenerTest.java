package com.zendalia.traffic.monitor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import com.halo.data.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServers;

/** The speed test's units: its maximum is kept in KB/S, whichever unit SpeedLib's formatter gives. */
@RunWith(RobolectricTestRunner.class)
public class SpeedListenerTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void aDownloadEndingAfterTheCountdownKeepsItsSpeedInKilobytes() throws Exception {
        NetSpeedTestActivity activity = Robolectric.buildActivity(NetSpeedTestActivity.class).setup().get();
        activity.countdown = 0;
        // SpeedLib calls back on the looper of the thread that started the download.
        HandlerThread download = new HandlerThread("download");
        download.start();
        new Handler(download.getLooper()).post(() -> new SpeedListener(activity).onFinished(2 << 20, 0));
        download.join(5000);
        assertFalse("the download's looper quits with its end", download.isAlive());
        activity.showMaxSpeed();
        assertEquals("2.0MB/S", ((TextView) activity.findViewById(R.id.tx_down)).getText().toString());
    }
}
