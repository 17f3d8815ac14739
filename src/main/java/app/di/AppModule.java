package app.di;

import android.app.Application;
import android.content.Context;

/** The application module: the values that the object graph reads from the application. */
public final class AppModule {

    /** The context every storage, session and tracker dependency is built on. */
    public Context context(Application application) {
        return application.getApplicationContext();
    }
}
