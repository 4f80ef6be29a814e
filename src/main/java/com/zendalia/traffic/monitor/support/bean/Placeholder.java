/*
 * An empty class with no fields, constructors or methods.
 */
package com.zendalia.traffic.monitor.support.bean;

public class Placeholder {
}
