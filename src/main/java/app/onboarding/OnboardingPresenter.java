/*
 * Chooses which invocation gesture the onboarding screen illustrates and which image shows it.
 * getInvocationEvents reads the configured events, giving an empty list when there are none.
 * pickPrimaryEvent reduces that list to one event, and drawableForEvent maps the event to a light
 * or dark drawable by the current colour theme. The view callback is taken from the weak reference
 * held by the base class.
 */
package app.onboarding;

import app.core2.AbstractAnnotationLoader;

import com.instabug.bug.R;
import com.instabug.bug.onboardingbugreporting.OnboardingActivity;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.invocation.InstabugInvocationEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.instabug.task.ScreenCaptureManager;
import core.util.CoreUtils;

public final class OnboardingPresenter extends AbstractAnnotationLoader {
    /**
     * Field initialisers run after the superclass constructor, so this reads target as that
     * constructor left it. get() can return null, and the value is captured once and never
     * refreshed.
     */
    public final OnboardingCallback callback = (OnboardingCallback) ((WeakReference) this.target).get();

    public OnboardingPresenter(OnboardingActivity onboardingActivity) {
        super(onboardingActivity);
    }

    /**
     * Any event other than the three named cases, SHAKE included, gets the shake image. Each case
     * picks the light drawable only for the light theme and the dark one for every other theme.
     */
    public static int drawableForEvent(InstabugInvocationEvent instabugInvocationEvent) {
        switch (instabugInvocationEvent) {
            case FLOATING_BUTTON:
                return CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ? R.drawable.ibg_bg_ic_onboarding_floating_btn : R.drawable.ibg_bg_ic_onboarding_floating_btn_dark;
            case SCREENSHOT:
                return CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ? R.drawable.ibg_bg_ic_onboarding_screenshot : R.drawable.ibg_bg_ic_onboarding_screenshot_dark;
            case TWO_FINGER_SWIPE_LEFT:
                return CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ? R.drawable.ibg_bg_ic_onboarding_swipe : R.drawable.ibg_bg_ic_onboarding_swipe_dark;
            default:
                return CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ? R.drawable.ibg_bg_ic_onboarding_shake : R.drawable.ibg_bg_ic_onboarding_shake_dark;
        }
    }

    /**
     * A one-element list wins outright. Otherwise the priority is SHAKE, then SCREENSHOT, then
     * TWO_FINGER_SWIPE_LEFT, and else FLOATING_BUTTON. For example, [FLOATING_BUTTON, SCREENSHOT]
     * gives SCREENSHOT, and an empty list gives FLOATING_BUTTON.
     */
    public static InstabugInvocationEvent pickPrimaryEvent(List<InstabugInvocationEvent> list) {
        if (list.size() == 1) {
            return list.get(0);
        }
        InstabugInvocationEvent instabugInvocationEvent = InstabugInvocationEvent.SHAKE;
        if (list.contains(instabugInvocationEvent)) {
            return instabugInvocationEvent;
        }
        instabugInvocationEvent = InstabugInvocationEvent.SCREENSHOT;
        if (list.contains(instabugInvocationEvent)) {
            return instabugInvocationEvent;
        }
        instabugInvocationEvent = InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT;
        return list.contains(instabugInvocationEvent) ? instabugInvocationEvent : InstabugInvocationEvent.FLOATING_BUTTON;
    }

    public static List<InstabugInvocationEvent> getInvocationEvents() {
        // The list from Arrays.asList is fixed-size, while the empty fallback is a resizable
        // ArrayList.
        return ScreenCaptureManager.getInstance().getInvocationEvents() != null ? Arrays.asList(ScreenCaptureManager.getInstance().getInvocationEvents()) : new ArrayList<>();
    }
}
