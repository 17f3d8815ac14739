/*
 * Base Target that reports a fixed size of Integer.MIN_VALUE for both width and height and keeps
 * the Request handed to it in a field. Its lifecycle, load-start and failure callbacks do nothing.
 * Subclasses must still supply onResourceReady and onLoadCleared, and they may override
 * onLoadFailed.
 */
package app.target;

import android.graphics.drawable.Drawable;

import app.io.Util;
import app.request.Request;
import app.request.SizeReadyCallback;

public abstract class BaseTarget implements Target {
   public final int height;
   public final int width;
   public Request request;

   public BaseTarget() {
      int requestedHeight = Integer.MIN_VALUE;
      // The fixed MIN_VALUE pair is checked through Util.isValidDimensions. If it is rejected, an
      // IllegalArgumentException naming both values is thrown; otherwise both final fields get
      // MIN_VALUE.
      if (Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
         this.width = Integer.MIN_VALUE;
         this.height = Integer.MIN_VALUE;
      } else {
         throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + requestedHeight);
      }
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onDestroy() {
   }

   @Override
   public final void onLoadStarted(Drawable placeholder) {
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void getSize(SizeReadyCallback callback) {
      // Answers at once with the stored dimensions and never waits for layout, which is why
      // removeCallback has nothing to remove.
      callback.onSizeReady(this.width, this.height);
   }

   @Override
   public final Request getRequest() {
      return this.request;
   }

   @Override
   public final void setRequest(Request request) {
      this.request = request;
   }

   @Override
   public final void removeCallback(SizeReadyCallback callback) {
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
   }
}
