/*
 * Shows an interstitial ad inside an AlertDialog owned by the host Activity. After loading, showAd
 * on the main thread renders the ad view. onAdViewShow then puts that view into the dialog, sized
 * by InsertAdView.getViewSize. Closing dismisses the dialog and removes the ad, and the dialog's
 * own dismissal goes to InsertDismissListener.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

public class HmInsertAd extends AbsNormalAd {

  private AlertDialog adDialog;
  //上下文
  private Activity mActivity;




  public HmInsertAd(Activity act, String slotId) 
  {
    super(act, slotId, ConstantPool.AdType.INSERT);
    Utils.putSpInt(ConstantPool.AdType.INSERT.getValue());
    mActivity = act;

    adDialog = new AlertDialog.Builder(mActivity).create();
    // The dialog starts non-cancelable and only becomes cancelable once onAdViewShow has set the
    // ad as its content.
    adDialog.setCancelable(false);
    adDialog.setOnDismissListener(new InsertDismissListener(this));
  }


  public static int dip2px(Context context, float dpValue)
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to nearest by adding 0.5 before truncating: 310 dp gives 930 px at density 3.0, and
    // 465.5, truncated to 465, at density 1.5.
    return (int) (dpValue * scale + 0.5f);
  }


  /**
   * 清除弹框广告
   */
  public void clearAd() 
  {
    //关闭自己
    this.removeSelf();
  }

  @Override
  protected void onAdClose(int closeType){

    try 
    {
      // Dismisses the dialog only if it is showing, then removes the ad either way; any exception
      // is printed instead of thrown.
      if (adDialog != null && adDialog.isShowing()) 
      {
        LogUtils.i(" InsertAd  onAdClose  adDialog.dismiss()");
        adDialog.dismiss();
      }
      LogUtils.i(" InsertAd  onAdClose  removeSelf");
      //移除自己
      this.removeSelf();
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  final class InsertAdView extends NormalAdView 
  {
    private HmInsertAd outerAd;
    public InsertAdView(Context context) 
    {
      super(context);
      outerAd = HmInsertAd.this;
    }

    @Override
    protected final void drawView(final Canvas canvas) 
    {
      drawText(canvas, getSmartSize(18), "广告", getSmartSize(8), Gravity.LEFT | Gravity.TOP);
      drawCloseView(canvas, getSmartSize(36), null, getSmartSize(12));

    }

    @Override
    public final int[] getViewSize() 
    {
      int[] sizes = new int[2];
      // 90% of the screen width and a fixed 310 dp height, e.g. 972 px wide on a 1080 px screen.
      sizes[0] = (int) (screenSizes[0] * 0.9);
      // Called from AdView's constructor, before outerAd is set.
      sizes[1] = dip2px(mContext, 310);
      return sizes;
    }


  }

  @Override
  protected void onAdViewShow(){
    //Activity 有效时才显示弹框
    if (null != mActivity && !mActivity.isFinishing()) {
      // The dialog is shown before the ad view becomes its content, and the view keeps its
      // getViewSize size, centred; super runs even when the Activity is finishing and no dialog
      // appears.
      adDialog.show();
      FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(getAdView().getViewSize()[0],
        getAdView().getViewSize()[1]);
      adParams.gravity = Gravity.CENTER;
      adDialog.setContentView(getAdView(), adParams);
      adDialog.setCancelable(true);
    }
    super.onAdViewShow();
  }



  /**
   * 显示广告
   * Show the Interstitial ad.
   */
  public void showAd() 
  {
    // Compares the current thread with the main looper's thread; off the main thread the call only
    // logs.
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) 
    {
      // isRendered is cleared after each show, so a second showAd without a new load reports error
      // -5 to the listener; the result of showAdView is stored in mAd.isShow.
      if (mAdInfo.isRendered)
      {
        mAdInfo.hasShown = false;
        boolean shown = getAdView().showAdView();
        mAd.isShow = shown;
        checkView();
        mAdInfo.isRendered = false;
      } else {

        if (mAdListener!=null){
          mAdListener.onAdError("请先调用InsertAd.loadAd()", -5);
        }

      }
    }
    else{

      LogUtils.e("PLZ call InsertAd.showAd() in UI thread");
    }
  }


  @Override
  protected NormalAdView createAdView(Context context) 
  {
    return new InsertAdView(context);
  }

}
