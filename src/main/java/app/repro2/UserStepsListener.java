/*
 * Adds no members of its own; it only extends interface e.
 */
package app.repro2;

import com.instabug.library.visualusersteps.e;

public interface UserStepsListener extends e {}
