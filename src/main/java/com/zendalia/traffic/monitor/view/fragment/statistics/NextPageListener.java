/*
 * Click handler that moves the SelectDataBean one page forward, up to page 11. It swaps the arrow
 * drawables to match the new page, rewrites the date label with TimeUtils text and calls the
 * DateChangeListener so the new range can be loaded. PreviousPageListener steps the same
 * currentPage field the other way, down to 0.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.SelectDataBean;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

 class NextPageListener implements View.OnClickListener {

    final StatisticsPresenter presenter;
    final SelectDataBean bean;
    final ImageView leftIcon;
    final ImageView rightIcon;
    final TextView dateText;
    final StatisticsFragment.DateChangeListener listener;
    NextPageListener(StatisticsPresenter presenter,SelectDataBean bean, ImageView leftIcon, ImageView rightIcon, TextView dateText,StatisticsFragment.DateChangeListener listener
    ) {
        this.presenter = presenter;
        this.bean = bean;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.dateText = dateText;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Page 11 is the upper bound: a click there returns before anything changes, so
        // currentPage never passes 11.
        if (bean.currentPage == 11) {
            return;
        }
        bean.currentPage = (++bean.currentPage);
        // Only the last page gets the left dismiss drawable; every lower page shows both show
        // drawables. For example, going from 10 to 11 swaps the left icon, and going from 3 to 4
        // leaves both icons as shown.
        if (bean.currentPage == 11) {
            leftIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.left_dismiss_icon));
            rightIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.right_show_icon));
        } else {
            leftIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.left_show_icon));
            rightIcon.setImageDrawable(AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.right_show_icon));
        }
        // The range text is kept in bean.data as well as shown in the label.
        bean.data = TimeUtils.getDateRangeText(bean.currentPage);
        dateText.setText(bean.data);
        // 更改数据
        listener.onDateChanged();
    }

}
