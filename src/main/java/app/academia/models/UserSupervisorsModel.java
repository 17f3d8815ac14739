/*
 * Value wrapper around a mutable list of supervisors whose equality, hash and string form depend
 * only on that list. No constructor assigns the public field, so it is null until set, and equals
 * and hashCode then throw NullPointerException.
 */
package app.academia.models;

import java.util.ArrayList;

public final class UserSupervisorsModel {
    public ArrayList supervisors;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSupervisorsModel)) {
            return false;
        }
        UserSupervisorsModel other = (UserSupervisorsModel) obj;
        if (!this.supervisors.equals(other.supervisors)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.supervisors.hashCode();
    }

    @Override
    public final String toString() {
        ArrayList arrayList = this.supervisors;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("UserSupervisorsModel(supervisors=");
        sb2.append(arrayList);
        sb2.append(")");
        return sb2.toString();
    }
}
