// Stand-in for the NGA ad SDK's NGAdListener: the callbacks every NGA ad answers through.
package cn.sirius.nga.properties;

public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int code, String message);
}
