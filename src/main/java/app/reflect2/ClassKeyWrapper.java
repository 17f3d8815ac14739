/*
 * Lookup key that carries one class descriptor, fixed when it is built.
 */
package app.reflect2;

public final class ClassKeyWrapper extends lookup.LookupKey {
    public final bugreport.ClassDescriptor descriptor;

    public ClassKeyWrapper(bugreport.ClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
