/*
 * Immutable value type around one int version; equality, hash and string form all depend only on
 * that number, so instances with equal versions compare equal.
 */
package com.selritec.network;

public final class SessionVersion {
    public final int version;

    public SessionVersion(int version) {
        this.version = version;
    }

    @Override
    public final String toString() {
        return "SessionVersion(version=" + this.version + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Null, other types or a different version give false, e.g. SessionVersion(3) against
        // SessionVersion(4).
        if (!(obj instanceof SessionVersion) || this.version != ((SessionVersion) obj).version) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.version);
    }
}
