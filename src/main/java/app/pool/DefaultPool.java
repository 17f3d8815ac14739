/*
 * Provides a shared DEFAULT instance of this annotation loader, built with size 6.
 */
package app.pool;

import app.core2.AbstractAnnotationLoader;

public final class DefaultPool extends AbstractAnnotationLoader {

    public static final DefaultPool DEFAULT = new DefaultPool(6);

    public DefaultPool(int size) {
        super(size);
    }
}
