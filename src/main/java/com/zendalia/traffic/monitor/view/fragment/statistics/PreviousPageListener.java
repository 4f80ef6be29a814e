/*
 * Click handler that moves the SelectDataBean one page back, down to page 0. It swaps the arrow
 * drawables, sets the date label and calls the DateChangeListener so the new range can be loaded.
 * Page 0 is labelled with the current_week string instead of TimeUtils range text.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.SelectDataBean;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

 class PreviousPageListener implements View.OnClickListener {

    final StatisticsPresenter presenter;
    final SelectDataBean bean;
    final ImageView leftIcon;
    final ImageView rightIcon;
    final TextView dateText;
    final StatisticsFragment.DateChangeListener listener;
    PreviousPageListener(
     StatisticsPresenter presenter,SelectDataBean bean, ImageView mTodayRealTimeControl, ImageView mTodayRealTimeNext, TextView mTodayRealTimeDate
            ,StatisticsFragment.DateChangeListener listener
    ) {
        this.presenter = presenter;
        this.bean = bean;
         this.leftIcon = mTodayRealTimeControl;
         this.rightIcon = mTodayRealTimeNext;
         this.dateText = mTodayRealTimeDate;
         this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Page 0 is the lower bound, so a click there changes nothing and currentPage never goes
        // negative.
        if (bean.currentPage == 0) {
            return;
        }
        bean.currentPage = (--bean.currentPage);
        // At page 0 the right icon becomes the dismiss drawable; any page above 0 shows both show
        // drawables.
        if (bean.currentPage == 0) {
            leftIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.left_show_icon));
            rightIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.right_dismiss_icon));
        } else {
            leftIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.left_show_icon));
            rightIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.right_show_icon));
        }
        // At page 0, bean.data is not rewritten and keeps the previous page's text. For example,
        // stepping from 1 to 0 leaves bean.data holding page 1's range while the label reads
        // current_week.
        if (bean.currentPage == 0) {
            dateText.setText(AppContextHolder.getContext().getResources().getString(R.string.current_week));
        } else {
            bean.data = TimeUtils.getDateRangeText(bean.currentPage);
            dateText.setText(bean.data);
        }
        listener.onDateChanged();
    }

}
