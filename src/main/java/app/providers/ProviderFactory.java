/*
 * Returns one of three dependencies chosen by kind, each passed through
 * DatabaseMigrator.checkNotNull before it is returned. Kind 0 unwraps the Application held in a
 * TaskDispatcher's target. Kind 1 resolves the Application from an ApplicationProvider and returns
 * the result of b_2.d on it. Any other kind returns a ListenerModule's listener.
 */
package app.providers;

import android.app.Application;

import app.core.dispatch.TaskDispatcher;
import app.database.migration.DatabaseMigrator;
import app.inject.Provider;
import app.migration.MigrationStepV20;
import app.modules.ListenerModule;
import app.rendering.RenderingListener;
import app.screenloading.ApplicationProvider;

import com.bumptech.glide.o_2;

public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object source;

    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Fixes kind to 1 and stores only the application provider; the migration step argument is not
     * kept.
     */
    public ProviderFactory(MigrationStepV20 migrationStep, ApplicationProvider source) {
        this.kind = 1;
        this.source = source;
    }

    @Override
    public final Object get() {
        // source must be the type that the chosen kind casts to, or get() fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                Application application = (Application) ((TaskDispatcher) this.source).target;
                DatabaseMigrator.checkNotNull(application);
                return application;
            case 1:
                o_2 glide = com.bumptech.glide.b_2.d((Application) ((ApplicationProvider) this.source).get());
                DatabaseMigrator.checkNotNull(glide);
                return glide;
            default:
                RenderingListener listener = (RenderingListener) ((ListenerModule) this.source).listener;
                DatabaseMigrator.checkNotNull(listener);
                return listener;
        }
    }
}
