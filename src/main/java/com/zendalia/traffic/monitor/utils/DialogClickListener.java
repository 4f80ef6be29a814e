/*
 * Two callbacks, onSureClick and onCancelClick, for a dialog's two buttons.
 */
package com.zendalia.traffic.monitor.utils;

public interface DialogClickListener {
	public void onSureClick();
	public void onCancelClick();

}
