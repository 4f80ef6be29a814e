package com.zendalia.traffic.monitor.view.fragment.saver;

import com.zendalia.mvp.page.LoadableView;

/**
 * <p>This is a View to SaverFragment.</p>
 */

public interface SaverView extends LoadableView {

}
