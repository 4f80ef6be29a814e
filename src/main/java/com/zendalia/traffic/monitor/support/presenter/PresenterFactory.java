/*
 * Singleton that creates fragment instances by reflection and can cache them in a static map keyed
 * by class name. Both obtain methods check the cache, fall back to the no-argument constructor,
 * keep a fragment's existing arguments or apply the given ones through saveArguments, and store
 * the instance only when isAdd is true. findPresenter uses the same path but never stores.
 */
package com.zendalia.traffic.monitor.support.presenter;

import android.os.Bundle;

import com.zendalia.mvp.BaseMvpFragment;

import java.util.HashMap;

/**
 * 整个工程只有一个PresenterFactory对象
 */
public class PresenterFactory implements Presenter {
    private static PresenterFactory instance = new PresenterFactory();

    /**
     * Public and static, so it is shared across the process; keys are fully qualified class names,
     * which lets findPresenter find by name what obtainPresenter stored by class.
     */
    public static HashMap<String,BaseMvpFragment> presenters=new HashMap<String,BaseMvpFragment>();

    private PresenterFactory() {
    }

    public static PresenterFactory getInstance() {
        return instance;
    }

    /**
     * With no cached entry this still builds a new instance, which is returned but not stored.
     */
    public BaseMvpFragment findPresenter(String fragName) {
        return obtainPresenterByName(fragName, null, false);

    }

    public BaseMvpFragment obtainPresenter(Class clazz, Bundle args, boolean isAdd) {
        BaseMvpFragment presenter = presenters.get(clazz.getName());
        if(presenter==null){
            presenter = createInstance(clazz);
        }
        if (presenter != null) {
            // Arguments already on the fragment take precedence; the supplied Bundle is used only
            // when it has none, so a cached instance keeps its first arguments.
            Bundle arguments = presenter.getArguments();
            if(arguments==null){
                arguments=args;
            }
            presenter.saveArguments(arguments);
            if(isAdd){
                presenters.put(clazz.getName(),presenter);
            }
        }
        return presenter;
    }

    public BaseMvpFragment obtainPresenterByName(String fragName, Bundle args, boolean isAdd) {
        BaseMvpFragment presenter = presenters.get(fragName);
        if(presenter==null){
            presenter = createInstanceByName(fragName);
        }
        if (presenter != null) {
            Bundle arguments = presenter.getArguments();
            if(arguments==null){
                arguments=args;
            }
            presenter.saveArguments(arguments);
            if(isAdd){
                presenters.put(fragName,presenter);
            }
        }
        return presenter;
    }

    public <T> T createInstance(Class clazz) {
        T object = null;
        try {
            // Looks the class up by name and needs a public no-argument constructor; any failure
            // is printed and null is returned. The cast is unchecked, so a wrong type surfaces as
            // a ClassCastException in the caller.
            object = (T) Class.forName(clazz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public <T> T createInstanceByName(String name) {
        T object = null;
        try {
            // The same failure handling applies: an unknown name, or a class without a public
            // no-argument constructor, yields null.
            object = (T) Class.forName(name).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
