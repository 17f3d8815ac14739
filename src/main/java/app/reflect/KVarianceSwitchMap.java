/*
 * Fills a table once, at class load, mapping each KVariance ordinal to a case number: IN 1,
 * INVARIANT 2, OUT 3.
 */
package app.reflect;

import kotlin.reflect.KVariance;

// ordinal lookup table for switches over KVariance
public abstract class KVarianceSwitchMap {
	public static final int[] $SwitchMap$kotlin$reflect$KVariance;

	static {
		// The table is sized from the runtime enum, so any constant without an entry keeps 0,
		// which matches no case.
		int[] map = new int[KVariance.values().length];
		try {
			map[KVariance.IN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[KVariance.INVARIANT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[KVariance.OUT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$kotlin$reflect$KVariance = map;
	}
}
