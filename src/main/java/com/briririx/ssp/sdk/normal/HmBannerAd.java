/*
 * Shows a banner ad that reloads itself on a timer. recycleTask, a BannerRefreshTask, is posted
 * after reloadable errors and after some click states. It is removed on other click states, on
 * release and when the view leaves the window. BannerAdView sizes the banner from the screen
 * width, draws the label and close button, and starts loading as soon as it is attached. Errors
 * that canReloadAd rejects go to the base class handling instead.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;
import ad.core.click.api.listener.ClickAdListener;
import app.error.report.ErrorReporter;

public class HmBannerAd extends AbsNormalAd implements ClickAdListener
{

  /**
   * banner定时重新请求广告
   */
  Runnable recycleTask = new BannerRefreshTask(this);
  
  public HmBannerAd(Activity act, String slotId)
  {
    super(act, slotId, ConstantPool.AdType.BANNER);
    // Stores the banner type value through Utils.putSpInt, sends tracker callbacks to
    // BannerRecycler and routes click state changes back to this class.
    Utils.putSpInt(ConstantPool.AdType.BANNER.getValue());
    setTrackerTaskListener(new BannerRecycler(this));
    setClickAdListener(this);
  }


  /**
   * 清除数据，停止循环
   */
  public void release() 
  {
    // The pending refresh is removed before the ad view is emptied, so no reload stays queued.
    Utils.removeCallbacks(recycleTask);
    getAdView().removeAllViews();
  }


  /**
   * 设置关闭按钮是否可见
   * Sets the visibility of the close button.
   *
   * @param visible whether it is visible 是否可见
   */
  public void setCloseBtnVisible(boolean visible) 
  {
    getAdView().setCloseBtnVisible(visible);
  }


  @Override
  protected void onAdClose(int reason) 
  {
    //关闭自己
    removeSelf();
  }

  /**
   * 可重新加载的错误：通知监听并延迟重新请求广告
   */
  @Override
  public void onAdError(String errMsg, int errCode)
  {
    // Reloadable errors still reach the listener and the error reporter but skip super, so the
    // base handling only sees codes outside canReloadAd's list.
    if (canReloadAd(errCode))
    {
      if (mAdListener != null)
      {
        mAdListener.onAdError(errMsg, errCode);
      }
      // Never retries sooner than 60 seconds, e.g. a bannerRefreshInterval of 30000 still waits
      // 60000 ms.
      Utils.postDelayed(recycleTask, Math.max(AdConfig2.bannerRefreshInterval, 60000L));
      ErrorReporter.getInstance().reportError(mErrorInfo, errCode, errMsg);
    }
    else
    {
      super.onAdError(errMsg, errCode);
    }
  }

  private boolean canReloadAd(int errCode)
  {
    // Codes 6, -1280, -2, -3 and -4 count as reloadable; any other code, e.g. 5, returns false.
    switch (errCode)
    {
      case 6:
      case -1280:
      case -2:
      case -3:
      case -4:
        return true;
    }
    return false;
  }


  @Override
  protected NormalAdView createAdView(Context context) {
    return new BannerAdView(context);
  }

  public final class BannerAdView extends NormalAdView 
  {
    private static final double SCAL_HEIGHT = 0.16;


    BannerAdView(Context context) 
    {
      super(context);
    }


    @Override
    public final int[] getViewSize() 
    {
      int[] sizes = new int[2];
      sizes[0] = screenSizes[0];
      // Full screen width, and 16% of it as height with the fraction truncated: a 1080 px screen
      // gives 1080 by 172.
      sizes[1] = (int) (screenSizes[0] * SCAL_HEIGHT);
      return sizes;
    }


    @Override
    protected final void drawView(final Canvas canvas) 
    {
      drawText(canvas, getSmartSize(14), "广告", getSmartSize(4), Gravity.LEFT | Gravity.BOTTOM);
      drawCloseView(canvas, getSmartSize(30), null, getSmartSize(8));
    }


    @Override
    protected final void onAttachedToWindow() 
    {
      super.onAttachedToWindow();
      //显示的时候循环展示广告，停止的时候取消循环
      loadAndShowAd();
    }

    @Override
    protected final void onDetachedFromWindow() 
    {
      Utils.removeCallbacks(recycleTask);
      super.onDetachedFromWindow();
    }

  }


  @Override
  public void onClickAdStateChang(int state) {
    // States 2, 17 and 18 schedule a refresh after 1000 ms, 1 and 16 cancel a pending one, and
    // other states change nothing.
    switch (state)
    {
      case 2:
      case 17:
      case 18:
        Utils.postDelayed(recycleTask, 1000);
        break;

      case 1:
      case 16:
        Utils.removeCallbacks(recycleTask);
        break;
    }
  }

}
