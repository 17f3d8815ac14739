/*
 * Turns a downloaded avatar file into a bitmap and, through the avatar view's message queue, shows
 * it only while the presenter still holds the same notice view. A file that does not decode goes
 * to onError instead.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.assets.DownloadCallback;
import app.notification.NotificationPresenter;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.ui.custom.CircularImageView;

/**
 * Puts a fetched avatar on the in-app chat notice, if that notice (rootView) still shows; the
 * default avatar behind it stays only when keepBackground is set.
 */
public final class DatabaseHelper implements DownloadCallback {
    public final boolean keepBackground;
    public final NotificationPresenter presenter;
    public final CircularImageView avatar;
    public final View rootView;

    public DatabaseHelper(boolean keepBackground, NotificationPresenter presenter, CircularImageView avatar, View rootView) {
        this.keepBackground = keepBackground;
        this.presenter = presenter;
        this.avatar = avatar;
        this.rootView = rootView;
    }

    @Override
    public void onDownloaded(AssetEntity entity) {
        Bitmap bitmap = BitmapFactory.decodeFile(entity.getFile().getPath());
        // BitmapFactory returns null for a file it cannot decode, so that case takes the error
        // path rather than posting an empty image.
        if (bitmap == null) {
            onError(new IllegalStateException("Not an image: " + entity.getFile()));
            return;
        }
        avatar.post(() -> {
            // The notice may have been dismissed or replaced during the download; a missing or
            // different view drops the bitmap.
            if (presenter.viewReference == null || presenter.viewReference.get() != rootView) {
                return;
            }
            avatar.setImageBitmap(bitmap);
            // Clearing the background hides the default avatar drawn behind the image.
            if (!keepBackground) {
                avatar.setBackground(null);
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        com.bumptech.glide.d_2.h("IBG-Core", "Chats notification view: avatar not loaded", error);
    }
}
