/*
 * Lookup from each JavaTypeFlexibility ordinal to a 1-based switch case number: lower bound 1,
 * upper bound 2, inflexible 3.
 */
package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public abstract class JavaTypeFlexibilityMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility;

    static {
        // Filled as a local array and published only after all three entries are tried. A constant
        // missing at run time raises NoSuchFieldError, which is caught, so that slot keeps 0.
        int[] ordinals = new int[JavaTypeFlexibility.values().length];
        try {
            ordinals[JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[JavaTypeFlexibility.INFLEXIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility = ordinals;
    }
}
