/*
 * Stateless SaveState subtype exposing a single shared INSTANCE.
 */
package com.selritec.viewModels;

public final class SaveStateIdle extends SaveState {
    public static final SaveStateIdle INSTANCE = new SaveStateIdle();
}
