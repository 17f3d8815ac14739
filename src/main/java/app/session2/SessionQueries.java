package app.session2;

public final class SessionQueries {

    public static final SessionQueries instance = new SessionQueries();
}
