/*
 * Handles dialog button clicks by the code given to the constructor, not by the which value passed
 * to onClick. The listed codes do nothing, 8 and 10 dismiss, and 12 calls v_2.k(6) before
 * dismissing. Any other code cancels the dialog.
 */
package app.signature;

import android.content.DialogInterface;

import com.soldebex.pdf.utils.f_2;
import com.soldebex.pdf.utils.v_2;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Shadows the onClick parameter of the same name; the switch reads this field.
     */
    public final int which;

    public DialogButtonListener(int which) {
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            // Codes that reach the default, such as 3, 4, 6, 14, anything above 17 or any negative
            // value, cancel the dialog rather than dismiss it.
            switch (this.which) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                    break;
                case 8:
                case 10:
                    dialog.dismiss();
                    break;
                case 12:
                    f_2 analytics = f_2.b();
                    // v_2.k(6) runs before the dismiss.
                    v_2.k(6);
                    analytics.getClass();
                    dialog.dismiss();
                    break;
                default:
                    dialog.cancel();
            }
    }

    private void ignoreFirstClick(DialogInterface dialog, int which) {}

    private void ignoreSecondClick(DialogInterface dialog, int which) {}

    private void ignoreThirdClick(DialogInterface dialog, int which) {}

    private void ignoreFourthClick(DialogInterface dialog, int which) {}

    private void ignoreFifthClick(DialogInterface dialog, int which) {}

    private void ignoreSixthClick(DialogInterface dialog, int which) {}

    private void ignoreSeventhClick(DialogInterface dialog, int which) {}

    private void ignoreEighthClick(DialogInterface dialog, int which) {}

    private void ignoreNinthClick(DialogInterface dialog, int which) {}

    private void ignoreTenthClick(DialogInterface dialog, int which) {}

    private void ignoreEleventhClick(DialogInterface dialog, int which) {}
}
