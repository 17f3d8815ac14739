/*
 * Maps each DigitalSignatureBadge ordinal to a fixed case number for switching on badges: ERROR is
 * 1, VALID is 2 and WARNING is 3. With the declaration order VALID, WARNING, ERROR, the array
 * reads [2, 3, 1].
 */
package com.soldebex.pdf.dialog.digitalsignature.validation.list;

public abstract class BadgeSwitchMap {
    public static final int[] $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge = new int[DigitalSignatureListDialog.DigitalSignatureBadge.values().length];

    static {
        // Each entry is set in its own try, so a missing constant raises NoSuchFieldError only for
        // that slot, which then stays 0.
        try {
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.VALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
