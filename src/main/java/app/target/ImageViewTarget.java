/*
 * Target that shows load results in an ImageView. Placeholders, error drawables and results are
 * set on the view, and an Animatable result is started and tracked so that onStart and onStop can
 * resume or pause it. The Request is kept in the view's tag under a fixed id rather than in a
 * field, so setRequest and getRequest both go through the view. Size requests go through a
 * SizeDeterminer: it answers at once when the view's dimensions are usable, and otherwise queues
 * callbacks and registers a PreDrawSizeListener. onLoadCleared tears that wait down.
 */
package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.layout.PreDrawSizeListener;
import app.request.Request;
import app.request.SizeReadyCallback;

import com.selritec.ui.controls.LiveImageView;

import java.util.ArrayList;

public final class ImageViewTarget implements Target {

   /**
    * Fixed at construction, it decides the cast in setResourceInternal, so a resource passed to
    * onResourceReady must match it or the cast throws ClassCastException.
    */
   public final int drawableType;
   /**
    * Holds the current result only when it is animated, else null. onLoadStarted, onLoadFailed,
    * onLoadCleared and onResourceReady all reset it.
    */
   public Animatable animatable;
   public final ImageView view;
   /**
    * Works on the same view and holds the queued size callbacks and the pre-draw listener used by
    * getSize, removeCallback and onLoadCleared.
    */
   public final SizeDeterminer sizeDeterminer;
   
   /**
    * Accepts a LiveImageView but keeps it as a plain ImageView, and gives the same view to the
    * SizeDeterminer.
    */
   public ImageViewTarget(LiveImageView view, int drawableType) {
      this.drawableType = drawableType;
      this.view = view;
      this.sizeDeterminer = new SizeDeterminer(view);
   }

   @Override
   public final void setRequest(Request request) {
      // Storing the request as a view tag keeps it attached to the view itself; getRequest reads
      // it back under the same id.
      this.view.setTag(2131362612, request);
   }

   @Override
   public final void onLoadStarted(Drawable placeholder) {
      // The previous result is cleared and untracked before the placeholder appears; onLoadFailed
      // does the same with the error drawable.
      this.setResourceInternal(null);
      this.animatable = null;
      this.view.setImageDrawable(placeholder);
   }

   @Override
   public final void onLoadFailed(Drawable errorDrawable) {
      this.setResourceInternal(null);
      this.animatable = null;
      this.view.setImageDrawable(errorDrawable);
   }

   @Override
   public final void onResourceReady(Object resource) {
      // The resource is shown first. An Animatable result is then started at once and kept so that
      // onStart and onStop can control it.
      this.setResourceInternal(resource);
      if (resource instanceof Animatable) {
         this.animatable = (Animatable) resource;
         this.animatable.start();
      } else {
         this.animatable = null;
      }

   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      // Undoes the wait started by getSize. The listener is removed only while the observer is
      // still alive, because a dead ViewTreeObserver throws on calls. The listener and all queued
      // callbacks are then dropped, so none of them fires for a cleared load.
      SizeDeterminer determiner = this.sizeDeterminer;
      ViewTreeObserver observer = determiner.view.getViewTreeObserver();
      if (observer.isAlive()) {
         observer.removeOnPreDrawListener(determiner.preDrawListener);
      }

      determiner.preDrawListener = null;
      determiner.callbacks.clear();
      // Any running animation is stopped before the placeholder replaces it.
      if (this.animatable != null) {
         this.animatable.stop();
      }

      this.setResourceInternal(null);
      this.animatable = null;
      this.view.setImageDrawable(placeholder);
   }

   @Override
   public final void getSize(SizeReadyCallback callback) {
      SizeDeterminer determiner = this.sizeDeterminer;
      View targetView = determiner.view;
      // Width is derived from the measured width, the layout-params width and the horizontal
      // padding, with a missing LayoutParams counting as 0; height repeats this with the vertical
      // values.
      int padding = targetView.getPaddingLeft() + targetView.getPaddingRight();
      ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
      int paramSize;
      if (layoutParams != null) {
         paramSize = layoutParams.width;
      } else {
         paramSize = 0;
      }

      int width = determiner.getDimension(targetView.getWidth(), paramSize, padding);
      targetView = determiner.view;
      padding = targetView.getPaddingTop() + targetView.getPaddingBottom();
      layoutParams = targetView.getLayoutParams();
      if (layoutParams != null) {
         paramSize = layoutParams.height;
      } else {
         paramSize = 0;
      }

      int height = determiner.getDimension(targetView.getHeight(), paramSize, padding);
      // A dimension is usable if it is positive or exactly Integer.MIN_VALUE. For example, width 0
      // with height 200 defers, while width MIN_VALUE with height 200 is reported at once.
      if ((width <= 0 && width != Integer.MIN_VALUE) || (height <= 0 && height != Integer.MIN_VALUE)) {
         ArrayList callbacks = determiner.callbacks;
         // The contains check means a callback is queued at most once, however often getSize is
         // called before layout.
         if (!callbacks.contains(callback)) {
            callbacks.add(callback);
         }

         // Wait for the next layout pass before reporting the size
         if (determiner.preDrawListener == null) {
            // Only one PreDrawSizeListener is registered at a time; later callers that must wait
            // are only added to callbacks.
            ViewTreeObserver observer = targetView.getViewTreeObserver();
            determiner.preDrawListener = new PreDrawSizeListener(determiner);
            observer.addOnPreDrawListener(determiner.preDrawListener);
         }
      } else {
         callback.onSizeReady(width, height);
      }

   }

   @Override
   public final void removeCallback(SizeReadyCallback callback) {
      // Drops a queued callback; removing a callback that was never queued leaves the list
      // unchanged.
      this.sizeDeterminer.callbacks.remove(callback);
   }

   @Override
   public final Request getRequest() {
      // A null tag means there is no request. Any other non-Request tag under this id throws
      // IllegalArgumentException, because the id is kept for this target's request.
      Object tag = this.view.getTag(2131362612);
      if (tag != null) {
         if (tag instanceof Request) {
            return (Request) tag;
         } else {
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
         }
      } else {
         return null;
      }
   }

   @Override
   public final void onDestroy() {}

   @Override
   public final void onStart() {
      // Resumes the tracked animation, and onStop pauses it; when the result is not animated, both
      // do nothing.
      if (this.animatable != null) {
         this.animatable.start();
      }

   }

   @Override
   public final void onStop() {
      if (this.animatable != null) {
         this.animatable.stop();
      }

   }

   // Type 0 holds bitmaps, every other type holds drawables
   public final void setResourceInternal(Object resource) {
      switch(this.drawableType) {
      case 0:
         // A null resource passes either cast and clears the image, while a Drawable given when
         // drawableType is 0 throws ClassCastException.
         this.view.setImageBitmap((Bitmap) resource);
         return;
      default:
         this.view.setImageDrawable((Drawable) resource);
      }
   }

   @Override
   public final String toString() {
      return "Target for: " + this.view;
   }
}
