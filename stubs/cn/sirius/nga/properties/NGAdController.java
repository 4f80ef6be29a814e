// Stand-in for the NGA ad SDK's NGAdController: what a ready ad is controlled through.
package cn.sirius.nga.properties;

public interface NGAdController {
}
