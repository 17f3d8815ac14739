/*
 * Exposes one shared e instance, created once at class initialization.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.e;

public abstract class ComputationScheduler {
    public static final e computation = new e();
}
