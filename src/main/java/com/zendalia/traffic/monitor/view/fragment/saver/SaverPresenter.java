package com.zendalia.traffic.monitor.view.fragment.saver;

import com.zendalia.mvp.presenter.BasePresenter;

/**
 * <p>This is a presenter to SaverFragment.</p>
 */

public class SaverPresenter extends BasePresenter<SaverView> {

}
