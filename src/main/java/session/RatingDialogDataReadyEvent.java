/*
 * Session event that carries rating-dialog detection data, stored exactly as passed to the
 * constructor.
 */
package session;

public final class RatingDialogDataReadyEvent extends SessionEvent {
    public final com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogData dialogDetection;

    public RatingDialogDataReadyEvent(com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogData dialogDetection) {
        this.dialogDetection = dialogDetection;
    }
}
