/*
 * Holds two static lazy values, each built by AttachmentPaths.lazyOf from a provider singleton.
 */
package app.pixelcopy;

import common.LazyValue;

import attachments.AttachmentPaths;

public abstract class Schedulers {
    public static final LazyValue ioDispatcher = AttachmentPaths.lazyOf(PixelCopyThreadProvider.INSTANCE);
    public static final LazyValue defaultDispatcher = AttachmentPaths.lazyOf(PixelCopyHandlerProvider.INSTANCE);
}
