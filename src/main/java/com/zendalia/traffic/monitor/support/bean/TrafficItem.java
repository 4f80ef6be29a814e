/*
 * A simple bean pairing a name with a count; the count starts at zero and changes only through its
 * setter, while the name is set at construction and can be replaced later.
 */
package com.zendalia.traffic.monitor.support.bean;

public class TrafficItem {

    private String name;
    private int count;

    public TrafficItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
