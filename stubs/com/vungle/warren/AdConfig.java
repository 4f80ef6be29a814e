// Stand-in for the Vungle ad SDK's AdConfig: sound, close time and back button change nothing when
// no video plays.
package com.vungle.warren;

public class AdConfig {
    public void setMuted(boolean muted) {
    }

    public void setFlexViewCloseTime(int seconds) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
