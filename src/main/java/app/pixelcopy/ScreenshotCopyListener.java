/*
 * Receives the PixelCopy result for one screenshot and forwards it to the observer: the bitmap on
 * success, an exception otherwise. Both paths queue a SwitchTaskRunnable over the callbacks map on
 * ThreadExecutor.
 */
package app.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.executor.ThreadExecutor;
import app.tasks.SwitchTaskRunnable;

import com.soldebex.pdf.controls.x2_2;

import java.util.HashMap;

import util.Formatter;

public final class ScreenshotCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Activity activity;
    public final Bitmap bitmap;
    public final HashMap callbacks;
    public final io.reactivexport.internal.operators.observable.a observer;

    public ScreenshotCopyListener(Activity activity, Bitmap bitmap, io.reactivexport.internal.operators.observable.a observer, HashMap callbacks) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.observer = observer;
        this.callbacks = callbacks;
    }

    public final void onPixelCopyFinished(int resultCode) {
        // 0 is PixelCopy.SUCCESS; any other code, such as a timeout, takes the error path below.
        if (resultCode == 0) {
            Formatter formatter = Formatter.getInstance();
            Bitmap bitmap = this.bitmap;
            Activity activity = this.activity;
            if (formatter.screenshotCallbackEnabled) {
                x2_2.c(activity, bitmap);
            }
            HashMap callbackMap = this.callbacks;
            // On success the callbacks task is queued before onNext; on failure it is queued after
            // onError.
            ThreadExecutor.execute(new SwitchTaskRunnable(callbackMap, 25));
            this.observer.onNext(bitmap);
            return;
        }
        // Recycled before the error is reported, so this bitmap must not be drawn or read
        // afterwards.
        this.bitmap.recycle();
        StringBuilder sb = new StringBuilder("Something went wrong while capturing screenshot using PixelCopy.request resultCode: ");
        sb.append(resultCode);
        String message = sb.toString();
        com.bumptech.glide.d_2.g("IBG-Core", message);
        this.observer.onError(new Exception(message));
        HashMap callbackMap2 = this.callbacks;
        ThreadExecutor.execute(new SwitchTaskRunnable(callbackMap2, 25));
    }
}
