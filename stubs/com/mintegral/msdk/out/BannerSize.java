// Stand-in for the Mintegral ad SDK's BannerSize: the plain ad fills the banner view whatever size
// is asked for.
package com.mintegral.msdk.out;

public final class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
