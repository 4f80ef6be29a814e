/*
 * Holds an int table with one slot per NetEnvironment value.
 */
package ad.core;

import com.briririx.ssp.base.core.common.NetEnvironment;

final class NetEnvSwitchMap {
    static final int[] MAP = new int[NetEnvironment.values().length];
}
