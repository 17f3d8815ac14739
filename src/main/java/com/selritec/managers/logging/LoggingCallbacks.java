package com.selritec.managers.logging;

/**
 * Declares no members. It serves only as a dependency type, for example the one ServiceFactory
 * passes to SearchViewModel.
 */
public interface LoggingCallbacks {
}
