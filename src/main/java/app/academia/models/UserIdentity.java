/*
 * NamedIdentity for a user, passing the id and name straight through.
 */
package app.academia.models;

public final class UserIdentity extends NamedIdentity {
    public UserIdentity(long j, String str) {
        super(j, str);
    }
}
