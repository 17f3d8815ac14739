/*
 * Exposes one shared s_2 instance, created once at class initialization.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.s_2;

public abstract class NewThreadScheduler {
    public static final s_2 newThread = new s_2();
}
