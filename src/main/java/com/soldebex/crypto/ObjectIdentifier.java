/*
 * Wraps a native object identifier that is held as a long handle. finalize releases it through
 * Destroy and zeroes the handle, and GetRawValue reads its components as an int array. Predefined
 * names the attribute codes it knows, and code 5 has no constant.
 */
package com.soldebex.crypto;

public class ObjectIdentifier {
    public long handle;
    public static native void Destroy(long handle);
    @Override
    public final void finalize() {
        if (this.handle != 0) {
            ObjectIdentifier.Destroy(this.handle);
            this.handle = 0;
        }
    }

    public static native int[] GetRawValue(long handle);

    public enum Predefined {
        ObjectIdentifier_common_name(0),
        ObjectIdentifier_surname(1),
        ObjectIdentifier_country_name(2),
        ObjectIdentifier_locality_name(3),
        ObjectIdentifier_state_or_province_name(4),
        ObjectIdentifier_organization_name(6),
        ObjectIdentifier_organizational_unit_name(7);

        private final int value;

        Predefined(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
