package ads.base.views;

/**
 * 封装广告显示时需要的参数
 */
public final class AdInfo {
    /**
     * Flags shared by an ad and its view. isReady and the close button start true.
     */
    public boolean isRendered;
    public boolean isReady = true;
    public boolean hasShown;
    boolean isAttached;
    boolean isCloseBtnVisible = true;
    private boolean isInitialized = true;
    private boolean isClickable = true;
}
