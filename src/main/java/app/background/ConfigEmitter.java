/*
 * Hands its Loader to the AbstractAnnotationLoader base and exposes a public Sink field, initially
 * null.
 */
package app.background;

import app.core2.AbstractAnnotationLoader;
import app.loading.Loader;
import app.output.Sink;

public final class ConfigEmitter extends AbstractAnnotationLoader {

    public Sink sink;

    public ConfigEmitter(Loader loader) {
        super(loader);

    }

}
