/*
 * Downloads a url into the cache folder "instabug_assets" on a ThreadExecutor thread, unless a
 * file for that url and type already exists, then reports the file or any exception to the
 * callback from that thread.
 */
package app.welsaria;

import android.content.Context;

import app.assets.DownloadCallback;
import app.executor.ThreadExecutor;

import com.instabug.library.model.AssetEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the kit's assets (avatars, ...) into the cache folder "instabug_assets", once per url;
 * the callback hears of the cached file or of the error, off the main thread.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    public static void load(Context context, String url, AssetEntity.AssetType type, DownloadCallback callback) {
        File directory = new File(context.getCacheDir(), "instabug_assets");
        // The name is the url's hash in hex, then the type name in lower case; a hash of 255 gives
        // "ff_" plus the type, and urls with equal hashes share one file.
        File file = new File(directory, Integer.toHexString(url.hashCode()) + "_" + type.name().toLowerCase());
        ThreadExecutor.execute(() -> {
            try {
                if (!file.exists()) {
                    directory.mkdirs();
                    // The copy goes to a ".part" file and is renamed only after it finishes, so a
                    // failed download leaves nothing under the final name and is fetched again
                    // next time.
                    File part = new File(directory, file.getName() + ".part");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(file);
                }
                callback.onDownloaded(new AssetEntity(type, file));
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
}
