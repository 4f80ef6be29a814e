package app.ad.listener;

/**
 * Told when an ad's show has been reported: its show trackers were sent, or it was shown again.
 */
public interface AdShowListener {

    void onComplete();
}
