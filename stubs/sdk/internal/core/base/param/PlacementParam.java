// Stand-in for the JD ad SDK's internal placement type of a custom ad event.
package sdk.internal.core.base.param;

public interface PlacementParam {
}
