package com.zendalia.traffic.monitor;

import static com.zendalia.traffic.monitor.AdFormatsTest.find;
import static com.zendalia.traffic.monitor.AdFormatsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.halo.data.R;
import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.core.common.view.GifView;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.utils.Constants;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ad.channel.InitProcessor;
import ad.channel.InitState;
import app.db.DbHelper;
import app.download.DownloadManager;
import app.download.db.DownloadDao;
import app.error.report.ErrorReporter;
import app.tracker.report.TrackerCache;
import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import standin.server.AdExchangeServer;
import standin.server.SspServer;
import standin.server.StandInServers;

/**
 * A click on an own-SSP ad that offers an app: on mobile data, confirmed, downloaded (going on
 * after a break), installed and opened, each stage reported once; trackers the SSP missed are sent
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class AdClickTest {

    // Robolectric gives each test a new Application; the singletons cleared in processEnds would
    // otherwise still point at an earlier one.
    private final Application app = RuntimeEnvironment.getApplication();
    // Size of the shared tracker hit list when this test began; hits before this index belong to
    // earlier tests.
    private int trackersBefore;

    /**
     * The SDK's singletons hold the app they were made for; as when the process ends, the next
     * app starts without them (each test runs a new app in this same class loader).
     */
    @After
    public void appEnds() {
        processEnds();
    }

    private static void processEnds() {
        // Nulls each class's static "instance" field so none of them keeps the previous app or its
        // database handles.
        for (Class<?> singleton : Arrays.asList(DownloadManager.class, DownloadDao.class, DbHelper.class, TrackerCache.class, ErrorReporter.class)) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // The download receiver is held in its own static field, named "receiver", so it is
        // cleared separately.
        ReflectionHelpers.setStaticField(DownloadReceiver.class, "receiver", null);
        ReflectionHelpers.setStaticField(InitProcessor.class, "configApplied", true); // (true: not applied yet)
        // An empty FileProvider cache means its paths are read again for the new app's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // the app's folders
        SspServer.setDownloadAds(false);
        SspServer.setDeepLinkAds(false);
        SspServer.setDown(false);
        com.zendalia.traffic.monitor.utils.TaskExecutor.release(); // no task of an earlier test's app holds its threads
    }

    @BeforeClass
    public static void servers() {
        // Another test class may have run earlier in the same class loader, so its singletons and
        // server switches are cleared before the servers start.
        processEnds();
        StandInServers.start();
        AdExchangeServer.setApp(Constants.appCode, Constants.codeFirst, Constants.codeSecond, Constants.codeThird,
                Constants.codeFourth, Constants.codeFifth);
    }

    @Before
    public void downloadAds() throws InterruptedException {
        // The result is ignored: if the config is still loading after 20 s, the test goes on and
        // fails at its own later waits.
        waitFor(() -> InitState.initState != 1, Duration.ofSeconds(20)); // the ad config is there
        AppStart.phone(app);
        SspServer.setDownloadAds(true);
        // Taken after download ads are switched on, so any hit from here on belongs to this test.
        trackersBefore = SspServer.trackerHits().size();
    }

    /** The tracker events of this test's banner ads. */
    private List<String> bannerTrackers() {
        List<String> hits = SspServer.trackerHits();
        // Hits have the form "<format><number> <event>"; a hit such as "banner3 click" becomes
        // "click". Sorting makes the list independent of the order in which the asynchronous
        // trackers arrive.
        return hits.subList(trackersBefore, hits.size()).stream().filter(hit -> hit.matches("banner\\d+ .*"))
                .map(hit -> hit.substring(hit.indexOf(' ') + 1)).sorted().collect(Collectors.toList());
    }

    /** The Tools banner, showing its ad; the user taps it. */
    private void tapTheToolsBanner() throws Exception {
        ViewGroup container = AdFormatsTest.mainOnTab(1).findViewById(R.id.bannerContainer);
        // The click has to land on an ad that is both drawn and already counted as an impression,
        // otherwise the later tracker list could lack "imp".
        assertTrue(waitFor(() -> find(container, GifView.class) != null && find(container, GifView.class).isShown()
                && bannerTrackers().contains("imp"), Duration.ofSeconds(20)));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
    }

    /** Whether the next activity the app starts is the install of an APK. */
    private boolean installStarted() {
        Intent next = shadowOf(app).peekNextStartedActivity();
        // Activities that are not a VIEW are taken off the queue, so repeated calls from waitFor
        // step past them. A VIEW intent is left in place for the test to take afterwards. With
        // [other, VIEW] queued, the first call removes "other" and returns false, and the next
        // call returns true without removing anything.
        if (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) shadowOf(app).getNextStartedActivity();
        return next != null && Intent.ACTION_VIEW.equals(next.getAction());
    }

    /** The download_info row of the download, as column values by name. */
    private Map<String, String> downloadRow() {
        Map<String, String> row = new HashMap<>();
        // Opened read-only, so the test never changes what the SDK stored.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ssp_download_info.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("download_info", null, null, null, null, null, null)) {
            // Only the first row is read; with no row the map stays empty and every get returns
            // null, so a check such as "5".equals(...) is simply false.
            if (c.moveToFirst()) {
                for (String column : c.getColumnNames()) row.put(column, c.getString(c.getColumnIndex(column)));
            }
        }
        return row;
    }

    private static IntentFilter launcherFilter() {
        // A MAIN plus LAUNCHER filter is what a launch intent for the installed package resolves
        // against.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    @Test
    public void aConfirmedClickOnMobileDataDownloadsTheAppAndStartsItsInstall() throws Exception {
        tapTheToolsBanner();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message must match the SDK's text exactly.
        assertEquals("确认使用移动网络进行下载？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Both must hold at once: an install activity is waiting and the row's file_state reads
        // "5".
        assertTrue(waitFor(() -> installStarted() && "5".equals(downloadRow().get("file_state")), Duration.ofSeconds(20)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the app's FileProvider authority rather than
        // as a file path.
        assertEquals("com.halo.data.fileprovider", install.getData().getAuthority());
        Map<String, String> row = downloadRow();
        File apk = new File(row.get("down_path"));
        String adId = row.get("down_url").replaceAll(".*/apk/(.*)\\.apk", "$1");
        assertEquals(app.getExternalFilesDir("download"), apk.getParentFile());
        assertTrue(Arrays.equals(SspServer.apk(adId), Files.readAllBytes(apk.toPath())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, the download's own.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // The system installs it and says so.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example." + adId;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // A lookup of the APK file's package info now returns this package, and installPackage
        // then lists it as installed.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), installed);
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName(installed.packageName, installed.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, launcherFilter());
        // Sent with a "package:" data uri, in the same form as the system's broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + installed.packageName)));
        assertTrue(waitFor(() -> bannerTrackers().contains("install_complete"), Duration.ofSeconds(10)));
        // The next started activity after the install must be the new package's launcher activity.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent()); // and opens it
        // Sorted, so this checks that each stage was reported exactly once and that nothing else
        // was reported.
        assertEquals(Arrays.asList("click", "down_complete", "down_start", "imp", "install_complete", "install_start"), bannerTrackers());
    }

    @Test
    public void aDownloadBrokenOffGoesOnFromItsStoredSizeWhenTheUserTapsItsNotification() throws Exception {
        SspServer.cutNextApkAt(20000);
        tapTheToolsBanner();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the first notification shows the text this test expects for the stopped
        // download.
        assertTrue(waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty() && "点击开始下载".equals(
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)), Duration.ofSeconds(20)));
        // Sending the notification's PendingIntent acts as the user's tap.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();

        assertTrue(waitFor(this::installStarted, Duration.ofSeconds(20)));
        Map<String, String> row = downloadRow();
        String adId = row.get("down_url").replaceAll(".*/apk/(.*)\\.apk", "$1");
        // The first request starts at byte 0 and the second at 20000, so the download went on from
        // the size it had stored rather than starting over.
        assertEquals(Arrays.asList(adId + " bytes=0-", adId + " bytes=20000-"), SspServer.apkRequests().stream()
                .filter(request -> request.startsWith(adId + " ")).collect(Collectors.toList()));
        assertTrue(Arrays.equals(SspServer.apk(adId), Files.readAllBytes(new File(row.get("down_path")).toPath())));
        // The install starts before the download's last tracker goes out.
        assertTrue(waitFor(() -> bannerTrackers().contains("down_complete"), Duration.ofSeconds(10)));
        // Nothing is installed in this test, so install_complete must be absent.
        assertEquals(Arrays.asList("click", "down_complete", "down_start", "imp", "install_start"), bannerTrackers());
    }

    @Test
    public void aClickOnADeepLinkAdOpensItsLandingPageWhenNoAppTakesTheLinkAndTheAppOnceOneDoes() throws Exception {
        // The default from downloadAds is overridden: this test wants deep link ads only.
        SspServer.setDownloadAds(false);
        SspServer.setDeepLinkAds(true);
        tapTheToolsBanner();
        // The landing page is a WebView, the first child of the dialog's content view.
        WebView landing = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(landing).getLastLoadedUrl(), shadowOf(landing).getLastLoadedUrl().matches(".*/landing/banner\\d+"));
        // A condition that is never true just runs the looper and sleeps for the full second.
        waitFor(() -> false, Duration.ofSeconds(1)); // the user reads the page
        ShadowDialog.getLatestDialog().dismiss();

        // An activity that takes "example" scheme VIEW links, so the second tap finds an app for
        // the link.
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.Open");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("example");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, links);
        tapTheToolsBanner();
        Intent opened;
        do { // past the main screen's permission prompts
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction()));
        // The intent's text is the failure message, so a wrong link shows what was opened.
        assertTrue(String.valueOf(opened), opened.getDataString().matches("example://ad/banner\\d+"));
        // The link must resolve to the reader activity added above.
        assertEquals(reader.getClassName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    /** The rows kept for later in a table of the report DB: trackers, error_cache. */
    private int kept(String table) {
        // Counts every row of the table in the report database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ssp_report.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query(table, null, null, null, null, null, null)) {
            return c.getCount();
        } catch (SQLiteException notMadeYet) {
            return 0;
        }
    }

    @Test
    public void aTrackerSentWhileTheSspIsDownIsSentOnceItIsBackAndItsErrorReportAtTheNextStart() throws Exception {
        // While the SSP is down, the tracker cannot be delivered.
        SspServer.setDown(true);
        TrackerCache.sendUrls(Collections.singleton("http://adx.adplatform.example/track?ad=early1&ev=imp"));
        // A failed tracker leaves a row in error_cache as well as in trackers.
        assertTrue(waitFor(() -> kept("error_cache") > 0, Duration.ofSeconds(10))); // its report too
        assertTrue(waitFor(() -> kept("trackers") == 1, Duration.ofSeconds(10)));
        SspServer.setDown(false);
        // A second tracker is sent once the SSP is back; the test then expects the kept one to
        // arrive too.
        TrackerCache.sendUrls(Collections.singleton("http://adx.adplatform.example/track?ad=late1&ev=imp"));
        assertTrue(waitFor(() -> SspServer.trackerHits().contains("early1 imp"), Duration.ofSeconds(10)));
        // One more second, so a duplicate hit would have time to show before the count.
        waitFor(() -> false, Duration.ofSeconds(1));
        // Each of the two trackers must arrive exactly once.
        assertEquals(Arrays.asList("early1 imp", "late1 imp"), SspServer.trackerHits().stream()
                .filter(hit -> hit.matches("(early|late)1 imp")).sorted().collect(Collectors.toList()));
        // The kept tracker is removed once it has been sent.
        assertEquals(0, kept("trackers"));

        // The SDK's report of the lost tracker could not reach the SSP either: the next start sends it.
        int reports = SspServer.errorReports().size();
        // processEnds stands in for the process ending, and init starts the SDK again as the next
        // launch would.
        processEnds();
        HlAdClient.init(app, Constants.appCode, null, true);
        // Only new reports count, and one must be an error report that names the lost tracker's
        // ad.
        assertTrue(waitFor(() -> SspServer.errorReports().subList(reports, SspServer.errorReports().size()).stream()
                .anyMatch(report -> report.startsWith("error ") && report.contains("early1")), Duration.ofSeconds(20)));
    }
}
