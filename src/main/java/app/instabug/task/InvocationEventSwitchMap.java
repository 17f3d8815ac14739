/*
 * Builds a lookup table from InstabugInvocationEvent ordinals to fixed case numbers 1 to 5, so a
 * switch on the event can index it by ordinal.
 */
package app.instabug.task;

import com.instabug.library.invocation.InstabugInvocationEvent;

public abstract class InvocationEventSwitchMap {
    /**
     * The array is sized from the enum when the class loads; ordinals of constants not assigned
     * below stay 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent = new int[InstabugInvocationEvent.values().length];

    // Constants missing from the runtime enum are skipped.
    static {
        try {
            // Each assignment has its own try, so one absent constant does not stop the rest from
            // being filled.
            $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent[InstabugInvocationEvent.SHAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent[InstabugInvocationEvent.FLOATING_BUTTON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent[InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent[InstabugInvocationEvent.THREE_FINGER_SWIPE_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$invocation$InstabugInvocationEvent[InstabugInvocationEvent.SCREENSHOT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
