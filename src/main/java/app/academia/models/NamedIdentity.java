/*
 * Base type holding a fixed long id and a name for its subclasses.
 */
package app.academia.models;

public abstract class NamedIdentity {
    public final long id;

    public final String name;

    public NamedIdentity(long j, String str) {
        this.id = j;
        this.name = str;
    }
}
