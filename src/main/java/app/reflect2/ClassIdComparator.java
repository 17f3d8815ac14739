/*
 * Orders class descriptors by the string form of their full names, leaving the comparison to
 * LookupKey.compareValues. Both arguments must be ClassDescriptor instances, or the casts throw.
 */
package app.reflect2;

import java.util.Comparator;

public final class ClassIdComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return lookup.LookupKey.compareValues(descriptors.DescriptorNames.fullNameOf((bugreport.ClassDescriptor) obj).asString(), descriptors.DescriptorNames.fullNameOf((bugreport.ClassDescriptor) obj2).asString());
    }
}
