/*
 * Memberless SaveState subtype, used through its static INSTANCE object.
 */
package com.selritec.viewModels;

public final class SaveStateSaving extends SaveState {
    public static final SaveStateSaving INSTANCE = new SaveStateSaving();
}
