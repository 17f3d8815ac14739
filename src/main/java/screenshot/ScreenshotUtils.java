/*
 * Captures an activity's screen as an RxStream. captureActivity rejects activities flagged by
 * y2_2.d. On API 26 and above it hands off to a chain of dispatched tasks. Below that it allocates
 * a bitmap the size of the decor view and collects visible window roots by reflecting on the
 * window manager through getViewRoots and getPrivateField. drawViewHierarchy walks a view tree and
 * paints each TextureView, GLSurfaceView and WebView child onto a canvas at its screen position
 * using DST_ATOP.
 */
package screenshot;

import app.actions.ActivityAction;

import app.background.BackgroundTask;

import app.callbacks.CallbackTask;

import app.core.dispatch.TaskDispatcher;

import app.bririnor.MultiTaskCallback;

import app.errors.AppRuntimeException;

import app.utils.CoreUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bumptech.glide.d_2;
import com.instabug.library.settings.f_2;
import com.soldebex.pdf.controls.y2_2;

import io.reactivexport.internal.operators.observable.c_2;
import io.reactivexport.internal.operators.observable.u_2;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import reactive.android.RxMainThread;
import reactive.core.RxScheduler;
import reactive.core.RxStream;

import reactive.schedulers.RxComputationSchedulers;

public abstract class ScreenshotUtils {
    /**
     * Reused by every getViewRoots call for getLocationOnScreen, so concurrent calls share one
     * array; its values are copied out right after each call.
     */
    public static final int[] tmpLocation = new int[2];

    public static RxStream captureActivity(Activity activity, int[] excludedIds) {
        boolean secureFlagSet = y2_2.d(activity);
        // When y2_2.d returns true, capture stops with an AppRuntimeException rather than an error
        // stream, so callers must catch it.
        if (secureFlagSet) {
            com.instabug.library.settings.a.o().getClass();
            f_2.a();
            throw new AppRuntimeException("FLAG_SECURE is enabled for activity " + activity.getClass().getName() + " . Not capturing screenshot.");
        }
        RxStream result;
        // From API 26 on, the TaskDispatcher source is subscribed on the computation scheduler and
        // observed on the main thread for the CallbackTask step. The chain then moves back to
        // computation for the final ActivityAction map.
        if (Build.VERSION.SDK_INT >= 26) {
            TaskDispatcher taskDispatcher = new TaskDispatcher(activity, 12);
            RxStream source = new c_2(taskDispatcher, 0);
            RxScheduler scheduler = RxComputationSchedulers.computation;
            RxStream mainThreadStream = source.subscribeOn(scheduler).observeOn(RxMainThread.scheduler());
            CallbackTask callbackTask = new CallbackTask(10, activity, excludedIds);
            result = new u_2(mainThreadStream, callbackTask, 1).observeOn(scheduler).map(new ActivityAction(activity, 13));
        } else {
            View decorView = activity.getWindow().getDecorView();
            ArrayList viewRoots = getViewRoots(activity, excludedIds);
            Bitmap bitmap = null;
            try {
                // Estimates the ARGB_8888 size at 4 bytes per pixel. For a 1080 by 1920 decor view
                // that is 8,294,400 bytes; RGB_565 is used whenever this is not below the
                // available system memory.
                long requiredBytes = decorView.getWidth() * decorView.getHeight() * 4;
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) activity.getSystemService("activity")).getMemoryInfo(memoryInfo);
                if (requiredBytes < memoryInfo.availMem) {
                    bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
                }
            } catch (IllegalArgumentException | OutOfMemoryError error) {
                // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
                // Either failure is logged and returned as a stream built from the error instead
                // of being thrown.
                String message = error.getMessage();
                if (message == null) {
                    message = "error while capturing screenshot";
                }
                d_2.h("IBG-Core", message, error);
                BackgroundTask backgroundTask = new BackgroundTask(error, 13);
                return new c_2(backgroundTask, 1);
            }
            // Only the first root from getViewRoots is passed on to MultiTaskCallback together
            // with the bitmap; an empty list stays empty.
            if (viewRoots.size() > 1) {
                while (viewRoots.size() > 1) {
                    viewRoots.remove(viewRoots.size() - 1);
                }
            }
            result = new c_2(viewRoots, 2).map(new MultiTaskCallback(bitmap, 4, excludedIds, activity));
        }
        return result;
    }

    /**
     * Queues a GlReadPixelsTask on the view's GL thread and blocks the calling thread until the
     * latch is released. Nothing is drawn if the view has no window token.
     */
    public static void drawGlSurfaceView(GLSurfaceView surfaceView, int[] location, Canvas canvas) {
        d_2.o("IBG-Core", "Drawing GLSurfaceView");
        if (surfaceView.getWindowToken() == null) {
            return;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        int[] pixels = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        ((Buffer) buffer).position(0);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        surfaceView.queueEvent(new GlReadPixelsTask(width, height, buffer, countDownLatch));
        try {
            // Waits with no timeout. An interrupt is only logged, and the buffer is converted
            // afterwards whether or not it was filled.
            countDownLatch.await();
        } catch (InterruptedException e) {
            d_2.g("IBG-Core", "Something went wrong" + e);
        }
        int[] converted = new int[width * height];
        int row = 0;
        // Flips the rows vertically and swaps the red and blue channels
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[(y * width) + x];
                // Row y lands at height-1-y, because glReadPixels starts from the bottom row. The
                // masks keep alpha and green and exchange the lowest and third bytes, so
                // 0x11223344 becomes 0x11443322.
                converted[(((height - row) - 1) * width) + x] = (pixel & (-16711936)) | ((pixel << 16) & 16711680) | ((pixel >> 16) & 255);
            }
            row++;
        }
        Bitmap createBitmap = Bitmap.createBitmap(converted, width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(createBitmap, location[0], location[1], paint);
        createBitmap.recycle();
    }

    public static void drawTextureView(TextureView textureView, int[] location, Canvas canvas) {
        d_2.o("IBG-Core", "Drawing TextureView");
        try {
            // getBitmap returns null when the texture isn't available, and then nothing is drawn.
            // An OutOfMemoryError is reported and logged, not rethrown.
            Bitmap bitmap = textureView.getBitmap();
            if (bitmap != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                canvas.drawBitmap(bitmap, location[0], location[1], paint);
                bitmap.recycle();
            }
        } catch (OutOfMemoryError oom) {
            CoreUtils.reportError(0, "Drawing textureView failed due to an OOM: " + oom.getMessage(), oom);
            d_2.h("IBG-Core", "OOM while taking screenshot", oom);
        }
    }

    /**
     * Returns a flat list that repeats the parent before each child's own list. A group with leaf
     * children A and B gives [group, A, group, B], a leaf gives [leaf], and an empty group gives
     * an empty list. Only children get special drawing, never the view passed in.
     */
    public static ArrayList drawViewHierarchy(View view, Canvas canvas) {
        if (!(view instanceof ViewGroup)) {
            ArrayList single = new ArrayList();
            single.add(view);
            return single;
        }
        ArrayList views = new ArrayList();
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            ArrayList childViews = new ArrayList();
            childViews.add(view);
            childViews.addAll(drawViewHierarchy(childAt, canvas));
            int[] location = new int[2];
            childAt.getLocationOnScreen(location);
            if (childAt instanceof TextureView) {
                drawTextureView((TextureView) childAt, location, canvas);
            }
            if (childAt instanceof GLSurfaceView) {
                drawGlSurfaceView((GLSurfaceView) childAt, location, canvas);
            }
            if (childAt instanceof WebView) {
                drawWebView((WebView) childAt, canvas);
            }
            views.addAll(childViews);
        }
        return views;
    }

    /**
     * Acts only when the layer type is 2. It temporarily sets type 0, builds a drawing cache,
     * paints it at the WebView's screen position, then restores the original type. Any other type
     * draws nothing.
     */
    public static void drawWebView(WebView webView, Canvas canvas) {
        int layerType = webView.getLayerType();
        if (layerType == 2) {
            webView.setLayerType(0, null);
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache(true);
            Bitmap drawingCache = webView.getDrawingCache();
            if (drawingCache != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                int[] location = new int[2];
                webView.getLocationOnScreen(location);
                canvas.drawBitmap(drawingCache, location[0], location[1], paint);
                drawingCache.recycle();
            }
            webView.setDrawingCacheEnabled(false);
            webView.setLayerType(layerType, null);
        }
    }

    /**
     * Reads a field by reflection and forces access. Only for "mWindowManager" are superclasses
     * searched, stopping before Object. Any other name must be declared on the target's exact
     * class, or getDeclaredField throws NoSuchFieldException.
     */
    public static Object getPrivateField(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class<?> type = target.getClass();
        if (fieldName.equals("mWindowManager")) {
            // This field may be declared on a superclass, so walk up the hierarchy
            for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
                for (Field field : current.getDeclaredFields()) {
                    if (fieldName.equals(field.getName())) {
                        field.setAccessible(true);
                        return field.get(target);
                    }
                }
            }
            throw new NoSuchFieldException(androidx.fragment.app.u_2.q("Field: ", fieldName, " is not found in class: ") + type.toString());
        }
        Field declaredField = type.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(target);
    }

    /**
     * Returns one ViewRootSnapshot per usable window root, or an empty list if reading mGlobal,
     * mRoots or mParams fails.
     */
    public static ArrayList getViewRoots(Activity activity, int[] excludedIds) {
        ArrayList viewRoots = new ArrayList();
        Object rootsObject;
        Object paramsObject;
        try {
            // Reads the window roots and their layout params from the hidden window manager state
            Object global = getPrivateField(activity.getWindowManager(), "mGlobal");
            rootsObject = getPrivateField(global, "mRoots");
            paramsObject = getPrivateField(global, "mParams");
        } catch (Exception e) {
            d_2.h("IBG-Core", "Can't fine one of (WindowManager, rootObjects, paramsObject) field name so screenshot capturing failed", e);
            return viewRoots;
        }
        Object[] roots = null;
        if (rootsObject != null) {
            roots = ((List) rootsObject).toArray();
        }
        List list = (List) paramsObject;
        // Roots and params are matched by index, so layoutParams[i] belongs to roots[i]. A null
        // params list causes every root to be skipped.
        WindowManager.LayoutParams[] layoutParams = list != null ? (WindowManager.LayoutParams[]) list.toArray(new WindowManager.LayoutParams[list.size()]) : null;
        if (roots != null) {
            int[] location = tmpLocation;
            for (int i = 0; i < roots.length; i++) {
                try {
                    View view = (View) getPrivateField(roots[i], "mView");
                    boolean excluded = false;
                    if (excludedIds != null) {
                        int length = excludedIds.length;
                        for (int j = 0; j < length; j++) {
                            int id = excludedIds[j];
                            if (view != null && id == view.getId()) {
                                excluded = true;
                            }
                        }
                    }
                    // A root is kept only if its view exists, has visibility 0, matches none of
                    // excludedIds and has params present. A failure on one root is logged and the
                    // loop continues.
                    if (view != null && view.getVisibility() == 0 && !excluded && layoutParams != null) {
                        view.getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];
                        // The bounds extend from the screen location by the view's size: at (0,
                        // 63) with size 1080 by 1794, the rect is (0, 63, 1080, 1857).
                        viewRoots.add(new ViewRootSnapshot(view, new Rect(left, top, view.getWidth() + left, view.getHeight() + top), layoutParams[i]));
                    }
                } catch (Exception e) {
                    d_2.h("IBG-Core", "Screenshot capturing failed in one of the viewRoots", e);
                }
            }
        }
        return viewRoots;
    }
}
