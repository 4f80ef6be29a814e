/*
 * An immutable wrapper for one int, fixed at construction and exposed read-only.
 */
package com.zendalia.traffic.monitor.support.bean;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
