/*
 * Marks a loadable screen that can also be told its initial data failed to load.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import com.zendalia.mvp.page.LoadableView;

public interface SaverSettingView extends LoadableView {
    void initDataFailed();
}
