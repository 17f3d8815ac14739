/*
 * Supplies the current screen's DisplayMetrics on each get() call. It takes the Application from
 * the injected provider and has the default display of its window service fill a new
 * DisplayMetrics object.
 */
package app.providers;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.errors.ErrorHandler;
import app.inject.Provider;

public final class DisplayMetricsProvider implements Provider {
    public final Provider contextProvider;
    public final ErrorHandler module;

    public DisplayMetricsProvider(ErrorHandler pageLoadingModule, Provider provider) {
        this.module = pageLoadingModule;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        Application application = (Application) this.contextProvider.get();
        // getClass() throws NullPointerException when the module is null, so a missing module
        // fails here before the display is queried.
        this.module.getClass();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) application.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
