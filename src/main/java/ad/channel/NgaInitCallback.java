/*
 * Records the NGASDK init result in InitProcessor.ngaInitialized, which initNga checks; a failure
 * resets it to false so a later initNga call retries.
 */
package ad.channel;

import app.async.util.AdLog;

import cn.sirius.nga.NGASDK;

final class NgaInitCallback implements NGASDK.InitCallback {

    @Override
    public void fail(Throwable t) {
        InitProcessor.ngaInitialized = false;
        AdLog.info("初始化gdt:initNga error" + t.getMessage() + "---" + (t.getCause() != null ? t.getCause().getMessage() : null));
    }

    @Override
    public void success() {
        InitProcessor.ngaInitialized = true;
        AdLog.info("初始化gdt:initNga success");
    }
}
