/*
 * Holds a thumbnail with title, subtitle, key and index, and defines equality by index and key
 * only.
 */
package app.outline;

import android.graphics.Bitmap;

public final class ImageItem {
    public Bitmap thumbnail;
    public String title, subtitle, key;
    public int index;

    @Override
    public final boolean equals(Object item) {
        if (!(item instanceof ImageItem)) {
            return false;
        }
        ImageItem image = (ImageItem)item;
        // This item's key must be non-null or this call throws; thumbnail, title and subtitle play
        // no part.
        return (index == image.index && key.equals(image.key));
    }

    @Override
    public final int hashCode() {
        // A constant hash is consistent with equals, though every instance lands in one hash
        // bucket.
        return 88;
    }
}
