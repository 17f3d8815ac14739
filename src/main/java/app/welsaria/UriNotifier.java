/*
 * Runnable that reports a Uri to a UriCallback. The order of constructor arguments picks the mode:
 * (flag, uri, callback) sets mode 0 and (flag, callback, uri) sets mode 1.
 */
package app.welsaria;

import android.net.Uri;

public final class UriNotifier implements Runnable {
    // 0: reports an error when there is no Uri; otherwise only notifies on success
    public final int mode;
    public final boolean flag;
    public final UriCallback callback;
    public final Uri uri;

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 always reports exactly one outcome: onUriReady when flag is true and uri is
            // non-null, otherwise onError. The callback must be non-null here.
            case 0: {
                boolean success = flag;
                UriCallback target = callback;
                if (success) {
                    Uri result = uri;
                    if (result != null) {
                        target.onUriReady(result);
                        return;
                    }
                }

                target.onError(new Throwable("Uri equal null"));
                return;
            }
            // Mode 1 stays silent on failure and accepts a null callback, but passes uri to
            // onUriReady even when it is null.
            default:
                if (flag) {
                    UriCallback target = callback;
                    if (target != null) {
                        target.onUriReady(this.uri);
                    }
                }
                return;
        }
    }

    public UriNotifier(boolean flag, UriCallback callback, Uri uri) {
        super();
        this.mode = 1;
        this.flag = flag;
        this.callback = callback;
        this.uri = uri;
    }

    /**
     * The parameter types are the same as the other constructor's in a different order, so
     * swapping the arguments switches the mode.
     */
    public UriNotifier(boolean flag, Uri uri, UriCallback callback) {
        super();
        this.mode = 0;
        this.flag = flag;
        this.uri = uri;
        this.callback = callback;
    }
}
