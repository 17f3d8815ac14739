/*
 * GoogleApi client for the Dynamic Links service. It is registered once, in a static Api built
 * from the "DynamicLinks.API" name, a DynamicLinksClientBuilder and a fresh client key.
 */
package dynamiclinks;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksClient extends GoogleApi {

    public static final Api api;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        DynamicLinksClientBuilder builder = new DynamicLinksClientBuilder();
        api = new Api("DynamicLinks.API", builder, clientKey);
    }

    public DynamicLinksClient(Context context, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

}
