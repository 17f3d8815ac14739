/*
 * An empty abstract base class that declares no fields or methods.
 */
package com.selritec.dataSources;

public abstract class BaseDataSource {
}
