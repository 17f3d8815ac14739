/*
 * Immutable value made of three int ids (icon, title and research). It has field-by-field
 * equality, a hash built from the same fields and a readable string form.
 */
package com.selritec.dataSources;

public final class ExploreTopic {
    public final int iconResId;
    public final int researchId;
    public final int titleResId;

    /**
     * Arguments come in the order icon, title, research, which is not the order the fields are
     * declared in; all three are int, so passing them in the wrong order still compiles.
     */
    public ExploreTopic(int iconResId, int titleResId, int researchId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.researchId = researchId;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExploreTopic(iconResId=");
        sb.append(this.iconResId);
        sb.append(", titleResId=");
        sb.append(this.titleResId);
        sb.append(", researchId=");
        return androidx.privacysandbox.ads.adservices.java.internal.a.o(sb, this.researchId, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(obj instanceof ExploreTopic)) {
            return false;
        }
        ExploreTopic other = (ExploreTopic) obj;
        if (this.iconResId != other.iconResId) {
            return false;
        }
        if (this.titleResId != other.titleResId) {
            return false;
        }
        if (this.researchId != other.researchId) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual multiply-by-31 hash over the same fields that equals compares, so equal
        // topics get equal hashes; for example icon 1, title 2, research 3 gives (1*31+2)*31+3 =
        // 1026.
        return (((this.iconResId * 31) + this.titleResId) * 31) + this.researchId;
    }
}
