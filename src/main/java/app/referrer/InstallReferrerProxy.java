/*
 * Client-side binder proxy that sends a Bundle request to a remote install-referrer interface and
 * reads a Bundle back. getInstallReferrer marshals the request into a Parcel, runs transaction
 * code 1 on the binder field and unmarshals the reply. The binder field must be set before either
 * method is called, and asBinder returns that same binder.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerProxy implements InstallReferrerService {
   public IBinder binder;

   public final Bundle getInstallReferrer(Bundle request) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      Bundle result;
      try {
         // The token names the remote interface, and the int 1 written next flags that a Bundle
         // follows; a null request would throw at writeToParcel.
         data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
         data.writeInt(1);
         request.writeToParcel(data, 0);
         this.binder.transact(1, data, reply, 0);
         // readException rethrows any exception the remote side wrote before the reply is parsed;
         // a 0 flag after it means no Bundle, so null is returned.
         reply.readException();
         if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
         } else {
            result = null;
         }
      } finally {
         // Both parcels come from a pool through obtain, so they are recycled in finally even when
         // transact or readException throws.
         reply.recycle();
         data.recycle();
      }

      return result;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
