package ad.core.click.api.listener;

/**
 * Click progress of an ad: 1 landing page shown, 2 landing page closed, 16 download started, 17
 * downloaded, 18 download failed, 19 installed, 20 opened, 32 mobile-data prompt shown, 33 prompt
 * cancelled, 34 prompt confirmed.
 */
public interface ClickAdListener {

    void onClickAdStateChang(int state);
}
