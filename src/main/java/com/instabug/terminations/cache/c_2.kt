package com.instabug.terminations.cache

/**
 * The terminations cache, one per process while it is in use
 * (app.terminations.TerminationCacheRegistry.getTerminationCache).
 */
class c_2
