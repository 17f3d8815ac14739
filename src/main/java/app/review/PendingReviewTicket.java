package app.review;

import android.app.PendingIntent;

/**
 * A review ticket from the store's in-app review service: the intent that opens its review dialog,
 * or, when noOp, none (the flow then completes at once without showing anything).
 */
public final class PendingReviewTicket extends ReviewTicket {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    public PendingReviewTicket(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
