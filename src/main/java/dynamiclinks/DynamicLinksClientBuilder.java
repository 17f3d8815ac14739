/*
 * Supplies the Api with connected clients: each call builds a new DynamicLinksGmsClient on the
 * given looper and passes along the client settings and both connection callbacks.
 */
package dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class DynamicLinksClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options must be NoOptions, otherwise this cast throws ClassCastException; the value
        // is not used after the cast.
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) obj;

        return new DynamicLinksGmsClient(context, looper, 131, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

}
