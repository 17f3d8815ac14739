/*
 * Task-based API call that asks the dynamic links service for a link. doExecute runs with the
 * connected DynamicLinksGmsClient and passes a DynamicLinksCallbacks that wraps the stored
 * callbacks and the task's completion source.
 */
package dynamiclinks;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.callbacks2.ProviderResult;

public final class ShortLinkApiCall extends TaskApiCall {

    public final String link;
    public final ProviderResult callbacks;

    public ShortLinkApiCall(ProviderResult callbacks, String link) {
        super(null, false, 13201);
        this.link = link;
        this.callbacks = callbacks;
    }

    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource taskCompletionSource) {
        DynamicLinksGmsClient gmsClient = (DynamicLinksGmsClient) client;
        DynamicLinksCallbacks callbacks = new DynamicLinksCallbacks(this.callbacks, taskCompletionSource);
        String link = this.link;

        try {
            ((DynamicLinksServiceProxy) ((DynamicLinksService) gmsClient.getService())).getDynamicLink(callbacks, link);
        } catch (RemoteException e) {
            // A failed binder call completes the task with the exception; trySetException leaves
            // an already completed task untouched instead of throwing.
            taskCompletionSource.trySetException(e);
        }

    }
}
