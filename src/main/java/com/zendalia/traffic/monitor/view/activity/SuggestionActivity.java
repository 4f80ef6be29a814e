/*
 * Shows the feedback screen: once the views exist it styles the status bar, turns off
 * swipe-to-go-back and makes the title text close the screen.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;

public class SuggestionActivity extends BaseActivity {

    private void setupSystemBar() {
        StatusBarHelper.apply(this);
        StatusBarHelper.setStatusBarMode(1);
        // With the swipe gesture off, the title tap or the back key leaves the screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intent) {

        setupSystemBar();

        TextView tv_title = view.findViewById(R.id.tv_back);
        tv_title.setText("意见反馈");

        tv_title.setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activiyt_suggest;
    }
}
