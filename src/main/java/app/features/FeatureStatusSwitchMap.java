/*
 * Maps the feature status enum to fixed case numbers 1 to 5, indexed by ordinal. Each entry is set
 * in its own try block. A constant missing from the enum at runtime only leaves its slot at 0
 * instead of failing class initialization.
 */
package app.features;

import com.instabug.featuresrequest.models.b_2;

public abstract class FeatureStatusSwitchMap {
    public static final int[] $SwitchMap$com$instabug$featuresrequest$models$b_2$a = new int[b_2.a.values().length];

    static {
        try {
            $SwitchMap$com$instabug$featuresrequest$models$b_2$a[b_2.a.Completed.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$instabug$featuresrequest$models$b_2$a[b_2.a.InProgress.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$instabug$featuresrequest$models$b_2$a[b_2.a.Planned.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$instabug$featuresrequest$models$b_2$a[b_2.a.Open.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$instabug$featuresrequest$models$b_2$a[b_2.a.MaybeLater.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
