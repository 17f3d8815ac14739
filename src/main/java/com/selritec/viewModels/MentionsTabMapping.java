/*
 * Table from MentionsAdapter.ActiveTab ordinals to case numbers: ALL 1, ME 2 and NOT_ME 3. Any
 * other constant reads 0.
 */
package com.selritec.viewModels;

import com.selritec.ui.adapters.MentionsAdapter;

public abstract class MentionsTabMapping {
    public static final int[] $SwitchMap$com$academia$ui$adapters$MentionsAdapter$ActiveTab;

    static {
        int[] tabMapping = new int[MentionsAdapter.ActiveTab.values().length];
        // Each store catches NoSuchFieldError, so a constant missing at run time only leaves its
        // own slot at 0.
        try {
            tabMapping[MentionsAdapter.ActiveTab.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tabMapping[MentionsAdapter.ActiveTab.ME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tabMapping[MentionsAdapter.ActiveTab.NOT_ME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$adapters$MentionsAdapter$ActiveTab = tabMapping;
    }
}
