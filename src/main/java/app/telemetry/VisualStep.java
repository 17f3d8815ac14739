/*
 * Declares an interface that adds no members to the type it extends.
 */
package app.telemetry;

import com.instabug.library.visualusersteps.e;

public interface VisualStep extends e{
}
