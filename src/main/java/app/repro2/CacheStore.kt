package app.repro2

/**
 * The terminations feature's cache store, built lazily by app.terminations.DefaultCacheFactory;
 * nothing reads from it yet.
 */
class CacheStore
