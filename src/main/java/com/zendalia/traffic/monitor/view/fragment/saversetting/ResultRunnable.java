/*
 * Hands LoadRunnable's list to the presenter's view. Nothing happens if the view is gone, a
 * non-empty list goes to initDataResult, and a null or empty list goes to initDataFailed.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import java.util.List;

class ResultRunnable implements Runnable {

    final LoadRunnable presenterTask;
    final List list;

    ResultRunnable(LoadRunnable presenterTask,List list){
        this.presenterTask =presenterTask;
        this.list=list;
    }

    @Override
    public void run() {
        //如果要加载的时候界面销毁的话就不用做初始化显示的工作了。。。
        if(presenterTask.presenter.getView()!=null){
            if(list!=null&&list.size()>0){
                presenterTask.presenter.getView().initDataResult(list);
            }else{
                presenterTask.presenter.getView().initDataFailed();
            }
        }
    }
}
