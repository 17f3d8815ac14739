/*
 * A mutable holder for one boolean flag, false until set.
 */
package state.flags;

public final class FeatureFlag {

    public boolean enabled;
}
