/*
 * Fills a table once, at class load, mapping each KVariance ordinal to a case number: INVARIANT 1,
 * IN 2, OUT 3.
 */
package app.reflect;

import kotlin.reflect.KVariance;

// ordinal lookup table for switches over KVariance
public abstract class KVarianceOrderSwitchMap {
	public static final int[] $SwitchMap$kotlin$reflect$KVariance;

	static {
		int[] map = new int[KVariance.values().length];
		// If a constant is absent from the runtime enum, NoSuchFieldError is thrown; catching it
		// leaves that slot 0 instead of failing class initialization.
		try {
			map[KVariance.INVARIANT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[KVariance.IN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[KVariance.OUT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$kotlin$reflect$KVariance = map;
	}
}
