/*
 * A mutable holder for one integer count, read and written directly through its public field.
 */
package com.zendalia.traffic.monitor.support.bean;

public class Counter {
    public int count;
}
