/*
 * Exposes one static LockObject instance that all users of Locks.lock share.
 */
package app.data;

public abstract class Locks { public static final app.sync.LockObject lock = new app.sync.LockObject(); }
