// Stand-in for the NGA ad SDK's interstitial listener.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
