/*
 * Contract for a receiver of a load's lifecycle. It keeps a Request, is told when loading starts,
 * fails, succeeds or is cleared, and supplies its size through a SizeReadyCallback, which
 * removeCallback can withdraw. Lifecycle events come from LifecycleListener, and BaseTarget and
 * ImageViewTarget implement it.
 */
package app.target;

import android.graphics.drawable.Drawable;

import app.registry2.LifecycleListener;
import app.request.Request;
import app.request.SizeReadyCallback;

public interface Target extends LifecycleListener {

   void setRequest(Request request);

   void onLoadStarted(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onResourceReady(Object resource);

   void onLoadCleared(Drawable placeholder);

   void getSize(SizeReadyCallback callback);

   void removeCallback(SizeReadyCallback callback);

   Request getRequest();
}
