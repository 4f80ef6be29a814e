/*
 * Marker interface with no methods.
 */
package com.zendalia.traffic.monitor.support.presenter;

public interface Presenter {
}
