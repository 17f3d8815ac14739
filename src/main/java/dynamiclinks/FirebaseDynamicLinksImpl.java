/*
 * Sets up the dynamic links service. The constructor checks that the app has not been deleted,
 * builds a DynamicLinksClient from the app's application context with no options and default
 * settings, and keeps the supplied logger provider.
 */
package dynamiclinks;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;

import app.locator.ServiceLocator;
import app.callbacks2.ProviderResult;
import firebase.FirebaseAppInfo;

public final class FirebaseDynamicLinksImpl extends ServiceLocator {

    public final DynamicLinksClient client;
    public final ProviderResult logger;

    public FirebaseDynamicLinksImpl(FirebaseAppInfo app, ProviderResult logger) {
        app.checkNotDeleted();
        Context context = app.applicationContext;
        Api.ApiOptions.NoOptions noOptions = Api.ApiOptions.NO_OPTIONS;
        GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
        Api api = DynamicLinksClient.api;
        this.client = new DynamicLinksClient(context, api, noOptions, settings);
        Preconditions.checkNotNull(app);
        this.logger = logger;
        // An empty provider only triggers a warning, and construction still succeeds. The logger
        // argument itself must be non-null, since get is called on it.
        if (this.logger.get() == null) {
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
        }

    }
}
