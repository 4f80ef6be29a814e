/*
 * Base activity that builds its content view once, from either a layout resource or a supplied
 * view, and then hands it to the subclass. onCreate runs onPreCreate() before the platform
 * onCreate and finishes at once for an intent carrying the checked flag. Otherwise it sets the
 * content view and calls onViewCreated with that same cached view and the launch intent.
 * Subclasses must return a positive id from setLayoutId() or a non-null view from setLayoutView(),
 * and the id wins when both are given.
 */
package com.zendalia.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.zendalia.mvp.back.SwipeBackActivity;

/**
 * BaseAppCompatActivity
 */

public abstract class BaseAppCompatActivity extends SwipeBackActivity {

    /**
     * Built on the first createLayoutView() call and returned unchanged afterwards, whatever
     * Context later calls pass.
     */
    private View layoutView;


    /**
     * 子类可重写扩展需要的布局视图
     *
     * @return 布局视图
     */
    @Nullable
    public View setLayoutView() {
        return null;
    }

    public abstract int setLayoutId();

    protected View createLayoutView(Context context) {
        if (layoutView == null) {
            // A layout id of 0 or below counts as unset. For example, setLayoutId() returning 0
            // while setLayoutView() returns null throws NullPointerException.
            if (setLayoutId() <= 0 && setLayoutView() == null) {
                throw new NullPointerException("setLayoutId() 和 setLayoutView() 都未实现");
            }

            if (setLayoutId() > 0) {
                // With a null parent, the XML root's layout parameters are not applied.
                // setLayoutView() is never consulted when an id is given.
                layoutView = LayoutInflater.from(context).inflate(setLayoutId(), null);
            } else {
                layoutView = setLayoutView();
            }
        }
        return layoutView;
    }

    protected View getContentView(Context context) {
        return createLayoutView(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // onPreCreate is called before super.onCreate, so subclass work done there precedes the
        // platform's activity setup.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT: Activity was brought to front and not created
        if ((getIntent().getFlags() & 0x400000) != 0) {
            // The return skips setContentView and onViewCreated for the finished activity.
            finish();
            return;
        }
        setContentView(getContentView(this));
        // createLayoutView returns the view cached just above, so onViewCreated gets the same view
        // that was set as content.
        onViewCreated(createLayoutView(this), savedInstanceState, getIntent());
    }

    /**
     * 在onCreate执行前调用
     *
     * @param savedInstanceState 相当于onCreate()
     */
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    /**
     * Implement in the activity, similar to {@link #onCreate(Bundle)}
     *
     * @param rootView           rootView 根布局
     * @param savedInstanceState 保存的状态
     * @param intent             启动该Activity的Intent
     */
    public abstract void onViewCreated(View rootView, Bundle savedInstanceState, Intent intent);

}
