/*
 * Empty tag interface, implemented in these files by FunctionTypeList.
 */
package app.types;

public interface TypeMarker {}
