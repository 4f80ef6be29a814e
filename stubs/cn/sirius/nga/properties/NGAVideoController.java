// Stand-in for the NGA ad SDK's video controller: a shown video counts as watched.
package cn.sirius.nga.properties;

public class NGAVideoController implements NGAdController {
    private final NGAProperties properties;
    private boolean destroyed;

    NGAVideoController(NGAProperties properties) {
        this.properties = properties;
    }

    public void showAd() {
        if (destroyed) return;
        NGAVideoListener listener = (NGAVideoListener) properties.listener;
        standin.ads.PlainAd.later(() -> {
            listener.onShowAd();
            listener.onCompletedAd();
            listener.onCloseAd();
        }, 0);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
