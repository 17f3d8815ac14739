/*
 * Value holding a list of structured names and a source tag that the constructor always sets to
 * "android_app". equals and hashCode use both the list and the tag, so two instances match exactly
 * when their lists are equal. The hash is the list hash times 31 plus the tag hash, and toString
 * prints both.
 */
package app.academia.models;

import java.util.ArrayList;

public final class AlternativeNamesModel {
    public final String source;
    public final ArrayList structuredNames;

    public AlternativeNamesModel(ArrayList structuredNames) {
        this.structuredNames = structuredNames;
        this.source = "android_app";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AlternativeNamesModel)) return false;
        AlternativeNamesModel that = (AlternativeNamesModel) obj;
        return this.structuredNames.equals(that.structuredNames)
                && this.source.equals(that.source);
    }

    @Override
    public final int hashCode() {
        int result = this.structuredNames.hashCode();
        return result * 31 + this.source.hashCode();
    }

    @Override
    public final String toString() {
        return "AlternativeNamesModel(structured_names=" + this.structuredNames + ", source=" + this.source + ")";
    }
}
