/*
 * Supplies pages to a ViewPager: titles.length sets the page count, and PresenterFactory builds
 * each page's fragment from the class at the same index, so classes must hold at least as many
 * entries as titles.
 */
package com.zendalia.traffic.monitor.view.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendalia.traffic.monitor.support.presenter.PresenterFactory;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private Class[] classes;
    private String[] titles;

    public FragmentTabAdapter(FragmentManager supportFragmentManager, Class[] classes, String[] titles) {
        super(supportFragmentManager);
        this.classes = classes;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        Fragment fragment = PresenterFactory.getInstance().obtainPresenter(classes[position], null, false);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
