/*
 * Defines the lifecycle hooks that LifecycleCallbacksAdapter feeds. Each hook has an empty
 * default, so calling one that an implementation does not override does nothing. Most hooks take a
 * SessionState that the adapter builds for that single event. Where the adapter also passes a
 * long, it is that state's own timestamp.
 */
package app.lifecycle2;

import android.app.Activity;
import android.os.Bundle;

import app.session.SessionState;

/**
 * Receives the activity lifecycle events the kit follows, each with the current session state;
 * a listener overrides the events it needs.
 */
public interface LifecycleListener {
    /** Hooks for a listener that also follows the kit's sessions (e.g. as a session observer). */
    default void register() {
    }

    default void unregister() {
    }

    /**
     * When the adapter calls this, timestampMicros is the same value as state.timestamp.
     */
    default void onActivityCreated(Activity activity, Bundle savedInstanceState, SessionState state, long timestampMicros) {
    }

    default void onActivityStarted(Activity activity, SessionState state, long timestampMicros) {
    }

    default void onActivityResumed(Activity activity, SessionState state) {
    }

    default void onActivityPaused(Activity activity, SessionState state) {
    }

    default void onActivityStopped(Activity activity, SessionState state) {
    }

    default void onFirstStart() {
    }

    default void onForegroundChanged() {
    }

    /**
     * The adapter passes state.timestamp as dispatchNumber, the same value that onActivityCreated
     * receives as timestampMicros.
     */
    default void onActivityPreCreated(Activity activity, Bundle savedInstanceState, SessionState state, long dispatchNumber) {
    }

    default void onActivityPostCreated(Activity activity, Bundle savedInstanceState, SessionState state) {
    }

    default void onActivityPreStarted(Activity activity, SessionState state) {
    }

    /**
     * Here too the adapter fills dispatchNumber with the timestamp of the state it passes.
     */
    default void onActivityPostStarted(Activity activity, SessionState state, long dispatchNumber) {
    }

    default void onActivityPreResumed(Activity activity, SessionState state) {
    }

    default void onActivityPostResumed(Activity activity, SessionState state) {
    }

    default void onActivityFocusChanged(Activity activity, boolean hasFocus) {
    }

    default void onActivityPrePaused(Activity activity, SessionState state) {
    }

    default void onActivityPostPaused(Activity activity, SessionState state) {
    }

    default void onActivityPreStopped(Activity activity, SessionState state) {
    }

    default void onActivityPostStopped(Activity activity, Bundle savedInstanceState, SessionState state, long dispatchNumber) {
    }

    /**
     * No session state is given here; outState is the bundle the platform saves, so anything the
     * listener puts in it must be written during this call.
     */
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
