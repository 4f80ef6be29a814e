package com.zendalia.traffic.monitor.shadows;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for the device's VPN, which Robolectric lacks (it has no VpnService.Builder of its own):
 * records the tunnel a service asks for (addresses, routes, the apps left out) and hands back a
 * descriptor for it that records its closing. Like the device, it refuses to leave out an app that
 * is not installed. Holds none of the app's logic. Use with {@code @Config(shadows = ShadowVpnBuilder.class)}.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The tunnel last established, or null. */
    public static ShadowVpnBuilder tunnel;

    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> appsLeftOut = new ArrayList<>();
    public boolean closed;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        appsLeftOut.add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        tunnel = this;
        return new Descriptor();
    }

    /** The tunnel's descriptor: closing it ends the tunnel. */
    private final class Descriptor extends ParcelFileDescriptor {
        Descriptor() {
            super((ParcelFileDescriptor) null);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Resetter
    public static void reset() {
        tunnel = null;
    }
}
