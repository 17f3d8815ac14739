/*
 * Maps each InstabugState ordinal to a switch label: ENABLED gets 1 and every other state 0. If
 * ENABLED is absent at runtime, all entries stay zero instead of class loading failing.
 */
package app.tasks3;

import com.instabug.library.InstabugState;

public abstract /* synthetic */ class InstabugStateSwitchMap {
    public static final int[] $SwitchMap$com$instabug$library$InstabugState;

    static {
        int[] iArr = new int[InstabugState.values().length];
        try {
            iArr[InstabugState.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$instabug$library$InstabugState = iArr;
    }
}
