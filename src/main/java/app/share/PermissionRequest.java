/*
 * Immutable bundle of an activity, a boxed and possibly null request code, and an Intent, passed
 * as one argument to EventDispatcher.postEvent.
 */
package app.share;

public final class PermissionRequest { public final com.instabug.library.internal.video.RequestPermissionActivity activity; public final Integer requestCode; public final android.content.Intent intent; public PermissionRequest(com.instabug.library.internal.video.RequestPermissionActivity activity, Integer requestCode, android.content.Intent intent) { this.activity = activity; this.requestCode = requestCode; this.intent = intent; } }
