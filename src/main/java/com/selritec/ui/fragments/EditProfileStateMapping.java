/*
 * Builds a table that maps each EditProfileViewModel.State ordinal to a small int label, so a
 * switch over the state can branch on fixed numbers: IN_PROGRESS gives 1, SAVED gives 2 and ERROR
 * gives 3, while any other slot stays 0.
 */
package com.selritec.ui.fragments;

import com.selritec.viewModels.EditProfileViewModel;

public abstract class EditProfileStateMapping {

    // Maps each EditProfileViewModel.State constant to its switch case index.
    public static final int[] $SwitchMap$com$academia$viewModels$EditProfileViewModel$State;

    static {
        final int[] is = new int[EditProfileViewModel.State.values().length];
        // Each store is wrapped in its own NoSuchFieldError catch, so if one constant cannot be
        // resolved, only its slot stays 0 and the static initializer still finishes.
        try {
            is[EditProfileViewModel.State.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EditProfileViewModel.State.SAVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[EditProfileViewModel.State.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$viewModels$EditProfileViewModel$State = is;
    }
}
