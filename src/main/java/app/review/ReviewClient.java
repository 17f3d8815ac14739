package app.review;

import android.content.Context;

/**
 * The client of the store's in-app review service, bound to the application's context.
 */
public final class ReviewClient {
    public final Context context;

    public ReviewClient(Context context) {
        this.context = context;
    }
}
