/*
 * View contract for the tools screen that adds nothing to LoadableView.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import com.zendalia.mvp.page.LoadableView;

public interface ToolsView extends LoadableView {
}
