/*
 * Adapts a DownloadCallback to a BitmapUtils$OnBitmapReady listener. A downloaded asset is logged
 * and passed to BitmapTools.loadAsset; a download error is logged and reported through
 * onBitmapFailedToLoad.
 */
package app.welsaria;

import android.os.Looper;

import app.assets.DownloadCallback;
import app.core.TaggedRunnable;
import app.executor.ThreadExecutor;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.BitmapUtils$OnBitmapReady;

public final class BitmapReadyListener implements DownloadCallback {
    public final BitmapUtils$OnBitmapReady listener;

    @Override
    public final void onDownloaded(AssetEntity entity) {
        com.bumptech.glide.d_2.f("IBG-Core", "Asset Entity downloaded: " + entity.getFile().getPath());
        // On the main thread the load goes to ThreadExecutor in a TaggedRunnable, so the main
        // thread never runs loadAsset itself. On any other thread it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadExecutor.execute(new TaggedRunnable(5, entity, this.listener));
        } else {
            BitmapTools.loadAsset(entity, this.listener);
        }
    }

    @Override
    public final void onError(Throwable it) {
        com.bumptech.glide.d_2.h("IBG-Core", "Asset Entity downloading got error", it);
        this.listener.onBitmapFailedToLoad();
    }

    public BitmapReadyListener(BitmapUtils$OnBitmapReady listener) {
        super();
        this.listener = listener;
    }
}
