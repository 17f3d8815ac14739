/*
 * Holds one shared LazyValue, built by AttachmentPaths.lazy from UtilsProvider.instance when this
 * class is first initialised.
 */
package app.lazy;

import app.attachments.AttachmentPaths;
import app.common.LazyValue;

public final class LazyHolder {
   public static final LazyValue instance = AttachmentPaths.lazy(UtilsProvider.instance);
}
