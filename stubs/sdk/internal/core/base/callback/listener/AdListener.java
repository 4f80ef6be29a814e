// Stand-in for the JD ad SDK's internal listener type of a custom ad event.
package sdk.internal.core.base.callback.listener;

public interface AdListener {
}
