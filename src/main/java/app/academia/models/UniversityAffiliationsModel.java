/*
 * Value wrapper around a mutable list of affiliations whose equality, hash and text form all come
 * from that list alone. The field is public and not final, and no constructor sets it, so it stays
 * null until assigned; equals and hashCode then throw NullPointerException, while toString prints
 * null.
 */
package app.academia.models;

import java.util.ArrayList;

public final class UniversityAffiliationsModel {
    public ArrayList affiliations;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UniversityAffiliationsModel)) {
            return false;
        }
        UniversityAffiliationsModel other = (UniversityAffiliationsModel) obj;
        if (!this.affiliations.equals(other.affiliations)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.affiliations.hashCode();
    }

    @Override
    public final String toString() {
        ArrayList arrayList = this.affiliations;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("UniversityAffiliationsModel(affiliations=");
        sb2.append(arrayList);
        sb2.append(")");
        return sb2.toString();
    }
}
