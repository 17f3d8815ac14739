/*
 * Stateless SaveState subtype with one shared INSTANCE object.
 */
package com.selritec.viewModels;

public final class SaveStateDone extends SaveState {
    public static final SaveStateDone INSTANCE = new SaveStateDone();
}
