// Stand-in for SpeedLib's speed callback: speeds in bytes per second.
package com.tools.speedlib.listener;

public interface SpeedCallback {
    void onSpeeding(long downSpeed, long upSpeed);

    void onFinished(long downSpeed, long upSpeed);
}
