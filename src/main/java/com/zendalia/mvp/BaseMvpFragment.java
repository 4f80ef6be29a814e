/*
 * Base fragment that builds and caches one root view, reuses it across view re-creation, and hands
 * lazy-load visibility tracking to a LazyHelper. The helper is fed onActivityCreated, onResume,
 * onPause and setUserVisibleHint, and it also stores the pending-visible flag. onCreateView
 * returns the cached root after detaching it from any old parent, and onViewCreated passes that
 * root to the subclass's onViewReady. Subclasses supply a positive layout id or a non-null
 * getLayoutView().
 */
package com.zendalia.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendalia.mvp.lazy.LazyCallback;
import com.zendalia.mvp.lazy.LazyHelper;

/**
 * BaseMvpFragment
 */

public abstract class BaseMvpFragment extends Fragment implements LazyCallback {

    /**
     * The view is kept for the fragment's life, so when the view is destroyed and re-created the
     * same View object is returned rather than a fresh inflation.
     */
    private View rootView;
    /**
     * The helper is given this fragment as both arguments. setPendingVisible and isPendingVisible
     * read and write the helper rather than a field here.
     */
    private final LazyHelper lazyDelegate = new LazyHelper(this, this);
    private Bundle savedArguments;

    public abstract int getLayoutId();

    public View getLayoutView() {
        return null;
    }

    protected View createRootView(LayoutInflater inflater) {
        if (rootView == null) {
            // A layout id of 0 or below counts as unset, and a positive getLayoutId() takes
            // precedence over getLayoutView().
            if (getLayoutId() <= 0 && getLayoutView() == null) {
                throw new NullPointerException("setLayoutId() 和 setLayoutView() 都未实现");
            }

            if (getLayoutId() > 0) {
                // The view is inflated with no parent, since onCreateView's container is not
                // passed here, so the XML root's layout parameters are not applied.
                rootView = inflater.inflate(getLayoutId(), null);
            } else {
                rootView = getLayoutView();
            }
        }
        return rootView;
    }

    //------Vp Fragment Lazy Load Begin------
    @Override
    public void setPendingVisible(boolean pendingVisible) {
        lazyDelegate.setPending(pendingVisible);
    }

    @Override
    public boolean isPendingVisible() {
        return lazyDelegate.isPending();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In onActivityCreated, onResume and onPause, the superclass runs first and the helper is
        // notified afterwards.
        lazyDelegate.onActivityCreated();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View createRootView = createRootView(inflater);
        // the cached view may still be attached to a previous parent
        removeFromParent(createRootView);
        return createRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyDelegate.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The cached rootView is passed instead of the view argument. Both are the same object
        // unless onCreateView is overridden to return something else.
        onViewReady(rootView, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored by the superclass before the helper receives it.
        lazyDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        // This calls the superclass method directly and skips this class's override, so
        // lazyDelegate is not told again.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onUserVisibleChanged(boolean isVisible, boolean isFirstVisible) {
    }
    //------Vp Fragment Lazy Load End------

    /**
     * 保存传入的参数
     */
    public void saveArguments(Bundle bundle) {
        this.savedArguments = bundle;
    }

    /**
     * remove target view from its parent
     *
     * @param view target subView you want ready to be add to an new parent
     */
    protected void removeFromParent(View view) {
        // A null view, a view with no parent and a parent that is not a ViewGroup are all left
        // untouched.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                final ViewGroup vp = (ViewGroup) parent;
                vp.removeView(view);
            }
        }
    }

    /**
     * Implement in the fragment, called from {@link #onViewCreated(View, Bundle)}
     * @param rootView                  the root view of this fragment
     * @param savedInstanceState        the saved state
     */
    public abstract void onViewReady(View rootView, Bundle savedInstanceState);
}
