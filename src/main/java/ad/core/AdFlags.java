/*
 * Holds one process-wide boolean switch, false by default, read during click handling.
 */
package ad.core;

public final class AdFlags {
    public static boolean enabled = false;
}
