/*
 * Exposes one shared j_2 instance, created once at class initialization.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.j_2;

public abstract class SingleScheduler {
    public static final j_2 single = new j_2();
}
