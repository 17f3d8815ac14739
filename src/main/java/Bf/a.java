package Bf;

/**
 * The provider type that the object graph's factories take as input (shrunk name). It is the
 * injection library's javax.inject.Provider under the program's own name, so the graph's classes
 * and plain javax.inject code hand values on to each other.
 */
public interface a<T> extends javax.inject.Provider<T> {
}
