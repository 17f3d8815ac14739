/*
 * Tags named elements and adds nothing to the inherited Marker type.
 */
package app.reflect;

public interface Named extends Marker {}
