package app.assets;

import com.instabug.library.model.AssetEntity;

/** Told when an asset is in the cache, or why it could not be fetched. */
public interface DownloadCallback {
    void onDownloaded(AssetEntity entity);

    void onError(Throwable error);
}
