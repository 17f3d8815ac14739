/*
 * A final class that declares no fields or methods.
 */
package com.selritec.dataSources;

public final class EmptyDataSourcesHolder {
}
