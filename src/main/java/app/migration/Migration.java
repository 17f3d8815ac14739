/*
 * Base type for named migrations: subclasses say whether they are needed, give a version and an
 * Observable task, and implement apply and migrate. getName returns the constructor name unless it
 * is overridden.
 */
package app.migration;

import android.content.Context;

import io.reactivex.Observable;

public abstract class Migration {
    public final String migrationName;

    public Migration(String name) {
        migrationName = name;
    }

    public String getName() {
        return migrationName;
    }

    public abstract boolean isNeeded();
    public abstract int getVersion();
    public abstract Observable createTask();
    public abstract void apply();
    public abstract void migrate(Context context);
}
