/*
 * A final class with no fields, constructors or methods declared.
 */
package com.selritec.managers.implementation;

public final class ImplEmptyHolder {
}
