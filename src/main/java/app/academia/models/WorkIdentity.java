/*
 * NamedIdentity for a work, passing the id and name straight through.
 */
package app.academia.models;

public final class WorkIdentity extends NamedIdentity {
    public WorkIdentity(long j, String str) {
        super(j, str);
    }
}
