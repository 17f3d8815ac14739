/*
 * Fills a table once, at class load, mapping each ordinal of Kotlin reflection's internal Variance
 * to a case number: INVARIANT 1, IN_VARIANCE 2, OUT_VARIANCE 3.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

// ordinal lookup table for switches over Variance
public abstract class VarianceSwitchMap {
	public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

	static {
		int[] map = new int[Variance.values().length];
		// If a constant is missing at runtime, NoSuchFieldError is thrown; catching it leaves that
		// slot 0, which matches no case, instead of failing class loading.
		try {
			map[Variance.INVARIANT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[Variance.IN_VARIANCE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[Variance.OUT_VARIANCE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = map;
	}
}
