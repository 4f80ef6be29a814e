/*
 * Runnable that calls InitProcessor.initMtg with mtgAppId and mtgExtendStr as they are when run.
 */
package ad.channel;

final class MtgInitTask implements Runnable {

    MtgInitTask() {
    }

    @Override
    public void run() {
        InitProcessor.initMtg(InitProcessor.mtgAppId,InitProcessor.mtgExtendStr);
    }
}
