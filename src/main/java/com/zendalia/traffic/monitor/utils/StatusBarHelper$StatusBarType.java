/*
 * Annotation with no members and SOURCE retention, so it is absent from class files and cannot be
 * seen through reflection at runtime.
 */
package com.zendalia.traffic.monitor.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface StatusBarHelper$StatusBarType {}
