/*
 * Lookup table from PurchaseResult ordinal to a case number from 1 to 4, e.g. SUCCESS gives 4. Any
 * constant left out keeps 0.
 */
package com.selritec.ui.activities;

import com.selritec.managers.PremiumUpgradeHandler$PurchaseResult;

public abstract class PurchaseResultMappings {
    public static final int[] $SwitchMap$com$academia$managers$PremiumUpgradeHandler$PurchaseResult;

    static {
        // Sized by values().length so every ordinal is a valid index.
        int[] is = new int[PremiumUpgradeHandler$PurchaseResult.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time throws
            // NoSuchFieldError. That leaves only its slot at 0 and class setup still completes.
            is[PremiumUpgradeHandler$PurchaseResult.PURCHASE_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler$PurchaseResult.UPGRADE_FAILED_TEMPORARILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler$PurchaseResult.UPGRADE_FAILED_PERMANENTLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler$PurchaseResult.SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$PremiumUpgradeHandler$PurchaseResult = is;
    }
}
