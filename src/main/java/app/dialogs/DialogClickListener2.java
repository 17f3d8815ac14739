package app.dialogs;

import android.content.DialogInterface;

import com.selritec.ui.activities.SplashActivity;
import com.selritec.ui.fragments.WelcomeDialogCoroutine;

/**
 * One listener type serves several dialogs, and the action code picks the behaviour. Codes not
 * listed cancel the dialog instead of dismissing it.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener2(int action) {
        this.action = action;
    }

    private final void doNothing(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
                dialog.dismiss();
                return;
            case 3: {
                // The value is unused; reading it loads SplashActivity.
                int i = SplashActivity.INITIAL_STATE;
                return;
            }
            // Actions 3 and 4 neither dismiss nor cancel, so the dialog stays open.
            case 4:
                break;
            case 5:
                // Action 5 hands the click on and does not dismiss here.
                WelcomeDialogCoroutine.onConfirmClick(dialog, which);
                break;
            default:
                dialog.cancel();
                return;
        }
    }
}
