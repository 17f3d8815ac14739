/*
 * Maps each ABTestModel.TestState ordinal to a switch case number: INACTIVE 1, ACTIVE 2, FINISHED
 * 3. A constant missing at runtime raises NoSuchFieldError, which is caught, and any slot not set
 * keeps 0.
 */
package app.config.db;

import com.selritec.dataSources.config.ABTestModel;

public abstract class TestStateSwitchMap {
    public static final int[] __entries = new int[ABTestModel.TestState.values().length];

    static {
        try {
            __entries[ABTestModel.TestState.INACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            __entries[ABTestModel.TestState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            __entries[ABTestModel.TestState.FINISHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
