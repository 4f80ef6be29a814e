/*
 * Walks the share card from opening to closing. The app is brought to the main screen through
 * AppStart, a saver row for today is stored, and the card opened from the share icon must show
 * usage, saved amount and today's date. With storage denied, download must ask, and once answered
 * it saves exactly one PNG into the camera folder and broadcasts one media scan. A reopened card
 * shares itself as a content URI from the app's file provider, and a tap on the outer layout
 * closes it.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.halo.data.R;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServers;

/**
 * The share card from the main screen's share icon: today's figures and date; download saves it as a
 * PNG (asking for storage first when the user took it away); share hands it on through the app's
 * file provider; the area outside closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class ShareCardTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void theCardIsSavedAndShared() throws Exception {
        AppStart start = new AppStart();
        Activity main = start.toMain(); // 385 MB used today
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"); // the phone's camera folder
        // Creating the folder first makes listFiles below return an array, which would be null for
        // a missing directory.
        camera.mkdirs();
        // 42L << 20 is 44,040,192 bytes, which the card must show as "42MB", so one MB here is
        // 2^20 bytes.
        new TrafficDetailsDao().saveTraffic(new SaverTrafficDetails(TimeUtils.getTodayZeroTime(), 42L << 20)); // the saver's row for today

        Activity share = open(start, main);
        assertEquals("385MB", ((TextView) share.findViewById(R.id.tv_usage_num)).getText().toString());
        assertEquals("42MB", ((TextView) share.findViewById(R.id.tv_saved)).getText().toString());
        // The expected date uses the same yyyy/MM/dd pattern at assert time.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), ((TextView) share.findViewById(R.id.tv_date)).getText().toString());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE); // taken away in Settings
        share.findViewById(R.id.share_download_img).performClick();
        start.answerPermissionRequest(app, share); // the user allows: the save that asked goes on, once
        File[] saved = camera.listFiles();
        // Exactly one file shows that the denied tap saved nothing and only the resumed save wrote
        // a picture.
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth() > 0);
        List<Intent> scans = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).collect(Collectors.toList());
        assertEquals(1, scans.size());
        // The single scan broadcast must name the saved file's own URI.
        assertEquals(Uri.fromFile(saved[0]), scans.get(0).getData());
        // Saving finishes the card, which is why it is opened again below.
        assertTrue(share.isFinishing());

        share = open(start, main);
        share.findViewById(R.id.share_share_img).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared picture travels as EXTRA_STREAM on the intent inside the chooser.
        Uri card = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", card.getScheme());
        assertEquals("com.halo.data.fileprovider", card.getAuthority());
        // Reading the URI through the ContentResolver shows the provider serves a decodable
        // bitmap.
        assertTrue(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(card)).getWidth() > 0);

        // The outer layout acts as the area outside the card; tapping it closes the card.
        share.findViewById(R.id.share_parent_layout).performClick();
        assertTrue(share.isFinishing());
    }

    /** Taps the main screen's share icon and shows the card it opens. */
    private static Activity open(AppStart start, Activity main) throws Exception {
        main.findViewById(R.id.main_share_2_friends).performClick();
        Activity share = start.launch(shadowOf(main).getNextStartedActivity());
        // One second of running lets the card lay itself out and fill its figures before it is
        // drawn.
        AppStart.run(Duration.ofSeconds(1));
        start.look(share);
        start.print(share);
        return share;
    }
}
