/*
 * One class serves three migrations, and the delegate index given at construction picks the branch
 * of every overridden method: 0, 1, or any other value. migrate stores the context that isNeeded
 * and createTask read back in the default case, so for that case migrate has to run before them.
 * Cases 0 and 1 report versions 1 and 4 and call a.B() in apply. The default case reports version
 * 2 and does nothing in apply.
 */
package app.migration;

import android.content.Context;

import app.ad.TaskHolder;
import app.dispatch6.TaggedDelegate;
import app.lazy.UiTask;
import app.rx.RxSource;

import com.instabug.library.settings.a;
import com.soldebex.pdf.controls.v2_2;

import io.reactivexport.internal.operators.observable.c_2;
import io.reactivexport.internal.operators.observable.k;

import java.io.File;
import java.lang.ref.WeakReference;

public final class CacheFilesMigration extends Migration {
    // A WeakReference to the context for the user attributes and encryption migrations, the context itself otherwise
    public Object context;
    /**
     * Picks the branch in each switch below; MigrationRegistry builds instances with 0, 1 and 2.
     */
    public final int delegate;

    @Override
    public final boolean isNeeded() {
        switch (this.delegate) {
            case 0:
                boolean bl = com.soldebex.pdf.model.e.i() != null;
                com.bumptech.glide.d_2.o("IBG-Core", "Checking if old cache is existing and it's returning " + bl);
                return bl;
            case 1:
                a.o().getClass();
                return !"14.0.0".equalsIgnoreCase(a.r()) &&
                        (v2_2.e("14.0.0", "8.0.0") == 1 || !a.A());
            default:
                a.o().getClass();
                // The default case needs a.q() below 2, a stored context, and issues.cache or
                // conversations.cache in that context's cache directory. With a null context,
                // short-circuiting skips the file checks and gives false.
                return (2 > a.q()) && ((Context) this.context != null) &&
                        (new File(((Context) this.context).getCacheDir() + "/issues.cache").exists() || new File(((Context) this.context).getCacheDir() + "/conversations.cache").exists());
        }
    }

    @Override
    public final int getVersion() {
        switch (this.delegate) {
            case 0:
                return 1;
            case 1:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public final void apply() {
        switch (this.delegate) {
            case 0:
                a.o().getClass();
                a.B();
                return;
            case 1:
                a.o().getClass();
                a.B();
                return;
            default:
                return;
        }
    }

    @Override
    public final void migrate(Context context) {
        switch (this.delegate) {
            case 0:
                // Cases 0 and 1 hold the context weakly so it can be collected. The default case
                // keeps a strong reference because isNeeded and createTask cast the field straight
                // to Context.
                this.context = new WeakReference(context);
                return;
            case 1:
                this.context = new WeakReference(context);
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public final RxSource createTask() {
        switch (this.delegate) {
            case 0:
                return new c_2(new TaskHolder(this, 2), 0);
            case 1:
                return new c_2(new TaggedDelegate(this, 3), 0);
            default:
                // Without a stored context the default case returns k.b instead of building a
                // task.
                return ((Context) this.context == null) ? k.b : new c_2(new UiTask(this, 2), 0);
        }
    }





    private final void run() {
    }






    /**
     * The name goes to Migration.migrationName and i2 becomes the delegate index.
     */
    public CacheFilesMigration(String delegate, int i2) {
        super(delegate);
        this.delegate = i2;
    }




}
