/*
 * Mutable holder pairing a name with an untyped HashMap of values; it has no behavior of its own.
 */
package data;

import java.util.HashMap;

public final class NamedMapHolder {
    public HashMap values;
    public String name;
}
