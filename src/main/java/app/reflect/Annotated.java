/*
 * Declares one accessor that returns a raw list of annotations.
 */
package app.reflect;

import java.util.List;

public interface Annotated {
	List getAnnotations();
}
