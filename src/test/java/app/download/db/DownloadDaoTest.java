/*
 * Round-trips one DownloadItem through DownloadDao. The item is saved, updated with a new state,
 * size and ETag, then marked by saveTrackEvent with "open_tracker". Reading back, getAll holds
 * exactly one row, equal to the item, with the updated values, requestId unchanged and openTracker
 * empty.
 */
package app.download.db;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.model.DownloadItem;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    @Test
    public void storesUpdatesAndReadsBackADownload() {
        // A singleton obtained from the test application's context.
        DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        DownloadItem item = new DownloadItem();
        item.setDownloadUrl("http://cdn.example/app.apk");
        item.setName("App");
        item.setSavePath("/data/app.apk");
        item.setOpenTracker("[http://t.example/open]");
        item.setRequestId("[http://t.example/dp]");
        item.setCurrentState(2);
        dao.save(item);

        item.setCurrentState(5);
        item.setCurrentFileSize(1024);
        item.setETag("etag-1");
        dao.update(item);
        dao.saveTrackEvent(item, "open_tracker");

        List<DownloadItem> all = dao.getAll();
        assertEquals(1, all.size());
        DownloadItem back = all.get(0);
        assertEquals(item, back);
        assertEquals("App", back.getName());
        assertEquals("/data/app.apk", back.getSavePath());
        assertEquals(5, back.getCurrentState());
        assertEquals(1024, back.getCurrentFileSize());
        assertEquals("etag-1", back.getETag());
        assertEquals("[http://t.example/dp]", back.getRequestId());
        // Empty after saveTrackEvent recorded "open_tracker", although the item was saved with a
        // tracker list.
        assertEquals("", back.getOpenTracker());
    }
}
