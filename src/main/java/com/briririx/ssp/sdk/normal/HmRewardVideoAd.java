/*
 * Requests reward video ads through the shared HjRewardVideoManager, which also carries the
 * listener and readiness flag to the playing HlCustomView. loadAd refuses with error 1025 while a
 * video is showing or when there is no controller.
 */
package com.briririx.ssp.sdk.normal;

import android.content.Context;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import ads.base.views.AbstractRewardAd;
import app.ad.request.AdData;

import java.util.List;

/**
 * 激励视频广告
 */

public class HmRewardVideoAd extends AbstractRewardAd 
{
  
  public HmRewardVideoAd(Context context, String slotId, RewardVideoListener rewardVideoListener) 
  {
    super(context, slotId, ConstantPool.AdType.REWARDVIDEO, rewardVideoListener);
  }

  @Override
  public void onFloatAdReach(List<AdData> adDatas) {

  }


  public boolean isReady() 
  {
    // Reads the manager's shared flag, which loadAd clears before each request.
    return HjRewardVideoManager.getInstance().isReady;
  }


  public void loadAd() 
  {
    if (mAdController != null) 
    {
        // Only one video plays at a time, so the request is refused while the manager reports one
        // showing. Otherwise readiness is reset and the listener registered before the request, so
        // HlCustomView picks up this listener.
        if(!HjRewardVideoManager.getInstance().isShow){

          HjRewardVideoManager.getInstance().isReady=false;

          HjRewardVideoManager.getInstance().setListener(mRewardVideoListener);

          mAdController.requestAd(mAdParameter, mErrorInfo, this);

        }else {

          if (mRewardVideoListener != null) 
          {
            mRewardVideoListener.onError(1025,"视频播放中,请关闭后再请求下一条.");

          }

        }
     
    }else {
      if (mRewardVideoListener != null) 
      {
        mRewardVideoListener.onError(1025,"视频播放中,请关闭后再请求下一条.");
      }
    }

  }



  public void show()
  {

    showAd();

  }
}
