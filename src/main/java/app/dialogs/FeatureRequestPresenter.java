/*
 * Keeps the form fragment as its view, read once at construction from the superclass's target.
 * Holds defaultTitle, which the e-mail watcher compares new text against, and hands a background
 * task to ThreadExecutor when created.
 */
package app.dialogs;

import app.core2.AbstractAnnotationLoader;
import app.executor.ThreadExecutor;
import app.migration.MigrationStepV19;
import app.tasks.SwitchTaskRunnable;

import java.lang.ref.WeakReference;

public final class FeatureRequestPresenter extends AbstractAnnotationLoader {
    public final com.instabug.library.settings.a settings;
    public volatile String defaultTitle;
    public final FeatureRequestHost view;

    public FeatureRequestPresenter(FeatureRequestFormFragment featureRequestFormFragment) {
        super(featureRequestFormFragment);
        this.defaultTitle = null;
        this.settings = com.instabug.library.settings.a.d();
        // The cast relies on the superclass keeping target as a WeakReference. get() can yield
        // null, which is why the callers check view before using it.
        this.view = (FeatureRequestHost) ((WeakReference) target).get();
        this.settings.getClass();
        MigrationStepV19.run();
        // The SwitchTaskRunnable with code 19 is queued on ThreadExecutor rather than run inline
        // in the constructor.
        ThreadExecutor.execute(new SwitchTaskRunnable(this,19));
    }
}
