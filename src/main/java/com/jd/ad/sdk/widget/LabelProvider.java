/*
 * Abstract source of an ad label string that subclasses supply through getLabel.
 */
package com.jd.ad.sdk.widget;

/**
 * Description : 广告标签提供者
 * 
 */
public abstract class LabelProvider {
    public abstract String getLabel();
}
