/*
 * Binder proxy that fetches an open device identifier string from a remote service, using one
 * synchronous transaction with transaction code 1.
 */
package app.monitor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdentifierServiceProxy implements IAppService {

    public final IBinder remote;

    public IdentifierServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getOpenDeviceId() throws RemoteException {
        // Both parcels are pooled and are recycled in the finally block, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(1, data, reply, 0);
            // If the remote side wrote an exception into the reply, it is rethrown here before the
            // string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
