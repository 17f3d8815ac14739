package app.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.survey.R;

/**
 * Moves the survey screen to another step: the fragment takes the screen's fragment container.
 */
public final class SurveyNavigator {
    private SurveyNavigator() {
    }

    /** Zero for an animation leaves that transition out. */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int enterAnimation, int exitAnimation) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation)
                .replace(R.id.instabug_fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
