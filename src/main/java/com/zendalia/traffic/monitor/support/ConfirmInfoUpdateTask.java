/*
 * Runs one second after a confirm click that earned no reward. It hides the progress bar,
 * re-enables the open button and sets the message: content3 once more than 30 minutes have passed
 * since video start, content2 otherwise.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;

class ConfirmInfoUpdateTask implements Runnable {

    final ConfirmClickListener holder;

    ConfirmInfoUpdateTask(ConfirmClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.openButton.setVisibility(View.VISIBLE);
        holder.openButton.setClickable(true);
        // Strictly greater, so at exactly 1,800,000 ms the content2 message is shown.
        if (System.currentTimeMillis() - AdRewardHelper.videoStartTime > (30 * 60 * 1000)) {
            holder.contentView.setText(AppContextHolder.getContext().getString(R.string.confirm_information_content3));
        } else {
            holder.contentView.setText(AppContextHolder.getContext().getString(R.string.confirm_information_content2));
        }
    }

}
