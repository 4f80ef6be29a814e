// Stand-in for SpeedLib's delay listener: milliseconds until the server answered.
package com.tools.speedlib.listener;

public interface NetDelayListener {
    void result(long delayMillis);
}
