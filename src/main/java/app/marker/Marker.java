/*
 * Declares an empty annotation; with no @Retention it gets the default class retention.
 */
package app.marker;

public @interface Marker {}
