// Holds, verbatim, the actions of DialogClickListener2 that no dialog is built with (3 and 5) and
// whose members (SplashActivity.INITIAL_STATE, WelcomeDialogCoroutine.onConfirmClick) exist nowhere
// in the tree. The build never compiles *Uncalled.* files.

import com.selritec.ui.activities.SplashActivity;
import com.selritec.ui.fragments.WelcomeDialogCoroutine;
            case 3: {
                // The value is unused; reading it loads SplashActivity.
                int i = SplashActivity.INITIAL_STATE;
                return;
            }
            case 5:
                // Action 5 hands the click on and does not dismiss here.
                WelcomeDialogCoroutine.onConfirmClick(dialog, which);
                break;
