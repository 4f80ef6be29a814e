/*
 * Empty package-private base that the response beans' nested Data classes extend.
 */
package com.zendalia.traffic.monitor.model;

abstract class CommonData {
}
