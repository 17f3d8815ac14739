/*
 * Watches media store change notifications for single image rows. When a row's lower-cased path
 * lies in a screenshot folder and its name starts with "screenshot", it runs an IndexedTask with
 * that path on ThreadExecutor. On API 30 and above the flags of successive calls build up in
 * pendingFlags, and a row is queried only once both an insert and an update have been seen; below
 * 30 each matching change is queried at once.
 */
package app.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import app.executor.ThreadExecutor;
import app.instabug.task.InvocationRequestListener;
import app.task2.IndexedTask;

import java.util.Locale;

/**
 * Watches the media store for newly added screenshots.
 */
public final class ScreenshotObserver extends ContentObserver {
    public final ContentResolver resolver;
    public final String[] projection;
    public final String imagesUriPrefix;
    public final InvocationRequestListener listener;
    public int pendingFlags = 0;

    public ScreenshotObserver(Handler handler, ContentResolver contentResolver, InvocationRequestListener invocationRequestListener) {
        super(handler);
        projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        };
        imagesUriPrefix = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
        resolver = contentResolver;
        listener = invocationRequestListener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        onChange(selfChange, uri, 0);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri, int flags) {
        // matches() needs the whole URI to be the images prefix, a slash and digits, so the
        // collection URI alone is ignored.
        if (uri != null && uri.toString().matches(imagesUriPrefix + "/[0-9]+")) {
            // On API 30+ the entry is handled only once it has been both inserted and updated
            if (Build.VERSION.SDK_INT >= 30) {
                // An update seen before any insert resets the state. Flags UPDATE with
                // pendingFlags 0 leave 0, and the check below returns. INSERT followed by UPDATE
                // sets both bits and goes on.
                if (((flags & ContentResolver.NOTIFY_UPDATE) != 0) &&
                        ((pendingFlags & ContentResolver.NOTIFY_INSERT) == 0)) {
                    pendingFlags = 0;
                } else {
                    pendingFlags |= flags;
                }
            }

            if (Build.VERSION.SDK_INT >= 30) {
                if ((pendingFlags & ContentResolver.NOTIFY_INSERT) == 0 ||
                        (pendingFlags & ContentResolver.NOTIFY_UPDATE) == 0) {
                    return;
                }
            }
            pendingFlags = 0;

            // The cursor is closed by try-with-resources; a null cursor or an empty result handles
            // nothing.
            try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    // Lower-casing with the default locale lets a name such as Screenshot_1.png in
                    // a Screenshots folder match.
                    if (ScreenshotPatterns.screenshotPathPattern.matcher(path.toLowerCase(Locale.getDefault())).find() && name.toLowerCase(Locale.getDefault()).startsWith("screenshot")) {
                        ThreadExecutor.execute(new IndexedTask(11, this, path));
                    }
                }
            }
        }
    }
}
