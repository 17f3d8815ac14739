package com.instabug.library.invocation;

/** How the user opens the kit: shaking the phone, its floating button, a screenshot, or a two-finger swipe. */
public enum InstabugInvocationEvent {
    NONE,
    SHAKE,
    FLOATING_BUTTON,
    SCREENSHOT,
    TWO_FINGER_SWIPE_LEFT
}
