/*
 * Client-side binder proxy for the dynamic links service. Each call is packed into a Parcel and
 * sent through the remote binder, which must be set before any call.
 */
package dynamiclinks;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamicLinksServiceProxy implements DynamicLinksService {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getDynamicLink(DynamicLinksCallbacks callbacks, String link) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
            data.writeStrongInterface(callbacks);
            data.writeString(link);
            // Flags 0 make this a blocking two-way call, and readException rethrows any exception
            // the service reported. The finally block recycles both parcels even when transact or
            // readException throws.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

}
