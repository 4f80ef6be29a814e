package ads.base.views;

/**
 * 封装广告显示时需要的参数
 */
public final class AdInfo {
    /**
     * Flags shared by an ad and its view. showAfterLoad, canClose and the close button start true.
     */
    public boolean isRendered;
    public boolean showAfterLoad = true;
    public boolean hasShown;
    boolean isAttached;
    boolean isCloseBtnVisible = true;
    boolean isClosed;
    boolean canClose = true;
}
