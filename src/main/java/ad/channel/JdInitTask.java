/*
 * Runnable that starts the JD SDK with InitProcessor.jdAppId as it is when run.
 */
package ad.channel;

final class JdInitTask implements Runnable {

    JdInitTask() {
    }

    @Override
    public void run() {
        InitProcessor.startJdSdk(InitProcessor.jdAppId);
    }
}
