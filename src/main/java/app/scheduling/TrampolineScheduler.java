/*
 * Exposes one shared k instance, created once at class initialization.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.k;

public abstract class TrampolineScheduler {
    public static final k trampoline = new k();
}
