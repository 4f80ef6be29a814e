// Stand-in for the JD ad SDK's internal slot type of a custom ad event.
package sdk.internal.core.base.slot;

public interface AdSlot {
}
