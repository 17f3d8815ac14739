package app.sync;

/**
 * A plain monitor object that code synchronizes on.
 */
public final class LockObject {
}
