/*
 * An empty interface that declares no methods.
 */
package com.selritec.dataSources;

public interface DataSourceMarker {
}
