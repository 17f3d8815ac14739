/*
 * Declares a Loader subtype that adds no members of its own.
 */
package app.background;

import app.loading.Loader;

public interface ConfigScope extends Loader {
}
