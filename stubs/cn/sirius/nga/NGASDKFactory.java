// Stand-in for the NGA ad SDK's factory of its one SDK object.
package cn.sirius.nga;

public final class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    private NGASDKFactory() {
    }

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
