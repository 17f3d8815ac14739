/*
 * Lookup from each PremiumUpgradeHandler.PurchaseResult ordinal to a case number: PURCHASE_FAILED
 * gives 1, UPGRADE_FAILED_TEMPORARILY 2, UPGRADE_FAILED_PERMANENTLY 3 and SUCCESS 4. The array is
 * sized by values(), so any other result keeps 0. A NoSuchFieldError for an absent constant is
 * swallowed, leaving just that slot at 0.
 */
package com.selritec.ui.fragments;

import com.selritec.managers.PremiumUpgradeHandler;

public abstract class PurchaseResultSwitchMap {
    public static final int[] $SwitchMap$com$academia$managers$PremiumUpgradeHandler$PurchaseResult;

    static {
        int[] is = new int[PremiumUpgradeHandler.PurchaseResult.values().length];
        try {
            is[PremiumUpgradeHandler.PurchaseResult.PURCHASE_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler.PurchaseResult.UPGRADE_FAILED_TEMPORARILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler.PurchaseResult.UPGRADE_FAILED_PERMANENTLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PremiumUpgradeHandler.PurchaseResult.SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$PremiumUpgradeHandler$PurchaseResult = is;
    }
}
