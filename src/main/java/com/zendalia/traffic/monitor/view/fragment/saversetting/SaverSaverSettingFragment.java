/*
 * Settings page listing apps with internet access, each with a switch for the saver. initData asks
 * SaverSettingPresenter to load the list through a worker task, and the outcome comes back through
 * initDataResult or initDataFailed. When a row is switched on, SettingCheckListener posts its
 * AppInfo; handleMessage then moves that app to the top and refreshes the list 100 ms later
 * through NotifyRunnable. Hiding the page posts a TrafficItem with count 3, and the dismissable
 * tip banner keeps its state under "setting_tips".
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.base.BaseMvpFragment;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Fragment that shows the saver setting page.</p>
 */

@CreatePresenter(SaverSettingPresenter.class)
public class SaverSaverSettingFragment extends BaseMvpFragment<SaverSettingView, SaverSettingPresenter>
        implements SaverSettingView, View.OnClickListener {

    @BindView(R.id.rv_setting)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_clear)
    ImageView mClear;
    @BindView(R.id.rl_top)
    RelativeLayout mTop;
    @BindView(R.id.tv_back)
    TextView back;
    /**
     * Package-visible so that NotifyRunnable can refresh it; null until the first successful load.
     */
    SettingAdapter settingAdapter;


    /**
     * The same list that is handed to the adapter once loaded; handleMessage reorders it.
     */
    private List<AppInfo> appItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment;
    }


    /**
     * Posts a TrafficItem with count 3 each time the page is hidden, the same event that
     * saveTopTenApps posts.
     */
    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onUserVisibleChanged(isVisibleToUser, invokeInResumeOrPause);
        if(!isVisibleToUser){
            TrafficItem item=new TrafficItem("");
            item.setCount(3);
            EventBus.getDefault().post(item);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(AppContextHolder.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        back.setOnClickListener(this);
        mClear.setOnClickListener(this);

        // Once the tip has been dismissed, the banner stays hidden on later visits.
        if (SpHelper.getInstance().getBoolean("setting_tips", false)) {
            mTop.setVisibility(View.GONE);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Ignores events until the list and adapter exist, and acts only on checked apps. For [A, B,
     * C] with C checked, remove followed by insert at 0 gives [C, A, B], and the redraw follows
     * 100 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(AppInfo event) {
        if (appItems != null && appItems.size() > 0 && settingAdapter != null) {
            if (event.checked) {
                appItems.remove(event);
                appItems.add(0, event);
                NotifyRunnable notifyRunnable = new NotifyRunnable(this);
                MyApplication.getMyHanlder().postDelayed(notifyRunnable, 100);
            }
        }

    }

    @Override
    public void initData() {
        toggleLoading(false);
        getPresenter().loadAppList();
    }

    @Override
    public void initDataFailed() {
        showErrorPage();
    }

    @Override
    public void initDataResult(Object o) {
        //数据获取成功...
        appItems = (List<AppInfo>) o;
        showContent();
        if (appItems != null) {
            settingAdapter = new SettingAdapter(R.layout.setting_adapter_item, appItems);
            mRecyclerView.setAdapter(settingAdapter);
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
            case R.id.tv_back:
                if(getActivity()!=null) ActivityHolder.finishActivity(getActivity());
                break;
            case R.id.tv_clear:
                mTop.setVisibility(View.GONE);
                SpHelper.getInstance().putBoolean("setting_tips",true);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
