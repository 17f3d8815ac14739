/*
 * Builds eight lookup tables once, when the class loads. Each table turns the ordinal of an enum
 * constant into a fixed case number that counts up from 1. The enums cover signature badges,
 * trust, time mode, document status, digest status, digest algorithm, document permissions and
 * modification-permission status. A switch can index a table with ordinal() and branch on the
 * stored number, so its branches stay correct even if the library reorders the constants. Every
 * table is sized by values().length, so every ordinal is a valid index. The arrays are public and
 * mutable, and nothing here changes them after the static block.
 */
package signature;

import com.soldebex.crypto.DigestAlgorithm;
import com.soldebex.pdf.DigitalSignatureField;
import com.soldebex.pdf.VerificationOptions;
import com.soldebex.pdf.VerificationResult;
import com.soldebex.pdf.dialog.digitalsignature.validation.list.DigitalSignatureListDialog;

public abstract class DigitalSignatureSwitchMaps {
    /**
     * Created in its declaration, before the static block runs. The other seven tables are
     * allocated by the block, each just before it is filled.
     */
    public static final int[] $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge = new int[DigitalSignatureListDialog.DigitalSignatureBadge.values().length];
    /**
     * Left unassigned here. Java requires each of these final fields to be assigned exactly once,
     * and the static block does that in order.
     */
    public static final int[] $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus;
    public static final int[] $SwitchMap$com$soldebex$pdf$VerificationOptions$TimeMode;
    public static final int[] $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus;
    public static final int[] $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus;
    public static final int[] $SwitchMap$com$soldebex$crypto$DigestAlgorithm;
    public static final int[] $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions;
    public static final int[] $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus;

    static {
        // Each store has its own try, so a constant missing from the enum loaded at run time
        // throws NoSuchFieldError for that one entry only. Its slot keeps the array default of 0,
        // which matches no case number, and the rest of the table still fills.
        try {
            // Example: if VALID has ordinal 2, slot 2 holds 1. ERROR and WARNING then get 2 and 3
            // in their own slots, whatever their ordinals are.
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$dialog$digitalsignature$validation$list$DigitalSignatureListDialog$DigitalSignatureBadge[DigitalSignatureListDialog.DigitalSignatureBadge.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Each table is allocated before its own stores, because indexing a null array would throw
        // outside the NoSuchFieldError catch and fail class initialization.
        $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus = new int[VerificationResult.TrustStatus.values().length];
        try {
            // Case numbers follow the order listed here, 1 to 5, not the enum's ordinals. A
            // constant that is not listed reads 0, just like a missing one.
            $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus[VerificationResult.TrustStatus.e_trust_verified.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus[VerificationResult.TrustStatus.e_untrusted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus[VerificationResult.TrustStatus.e_trust_verification_disabled.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus[VerificationResult.TrustStatus.e_no_trust_status.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$TrustStatus[VerificationResult.TrustStatus.e_unsupported_trust_features.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Only three TimeMode constants get numbers, 1 to 3. Any other constant in this enum reads
        // 0.
        $SwitchMap$com$soldebex$pdf$VerificationOptions$TimeMode = new int[VerificationOptions.TimeMode.values().length];
        try {
            $SwitchMap$com$soldebex$pdf$VerificationOptions$TimeMode[VerificationOptions.TimeMode.e_current.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationOptions$TimeMode[VerificationOptions.TimeMode.e_signing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationOptions$TimeMode[VerificationOptions.TimeMode.e_timestamp.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Five document statuses map to 1 through 5, with the no-error status as case 1.
        $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus = new int[VerificationResult.DocumentStatus.values().length];
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus[VerificationResult.DocumentStatus.e_no_error.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus[VerificationResult.DocumentStatus.e_corrupt_file.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus[VerificationResult.DocumentStatus.e_unsigned.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus[VerificationResult.DocumentStatus.e_bad_byteranges.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DocumentStatus[VerificationResult.DocumentStatus.e_corrupt_cryptographic_contents.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The largest table, with seven digest statuses numbered 1 to 7. The values() call that
        // sizes it sits outside any try, so a missing enum class is not caught here.
        $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus = new int[VerificationResult.DigestStatus.values().length];
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_digest_invalid.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_digest_verified.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_digest_verification_disabled.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_weak_digest_algorithm_but_digest_verifiable.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_no_digest_status.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_unsupported_digest_algorithm.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$DigestStatus[VerificationResult.DigestStatus.e_unsupported_encoding.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Five named algorithms take cases 1 to 5, and the unknown-algorithm constant takes 6. A
        // switch can therefore tell an explicitly unknown algorithm from an unmapped one, which
        // reads 0.
        $SwitchMap$com$soldebex$crypto$DigestAlgorithm = new int[DigestAlgorithm.values().length];
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_sha1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_sha256.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_sha384.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_sha512.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_ripemd160.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$crypto$DigestAlgorithm[DigestAlgorithm.e_unknown_digest_algorithm.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Four permission levels, numbered 1 to 4 in the order listed, from no changes allowed up
        // to unrestricted.
        $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions = new int[DigitalSignatureField.DocumentPermissions.values().length];
        try {
            $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions[DigitalSignatureField.DocumentPermissions.e_no_changes_allowed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions[DigitalSignatureField.DocumentPermissions.e_formfilling_signing_allowed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions[DigitalSignatureField.DocumentPermissions.e_annotating_formfilling_signing_allowed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$DigitalSignatureField$DocumentPermissions[DigitalSignatureField.DocumentPermissions.e_unrestricted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Filled last. If anything other than NoSuchFieldError were thrown anywhere in this block,
        // class initialization would fail, and any later use of the class would throw
        // NoClassDefFoundError.
        $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus = new int[VerificationResult.ModificationPermissionsStatus.values().length];
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_no_permissions_status.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_permissions_verification_disabled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_has_allowed_changes.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_invalidated_by_disallowed_changes.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_unmodified.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Like every store in this block, a missing constant here is skipped silently and its
            // slot stays 0.
            $SwitchMap$com$soldebex$pdf$VerificationResult$ModificationPermissionsStatus[VerificationResult.ModificationPermissionsStatus.e_unsupported_permissions_features.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
