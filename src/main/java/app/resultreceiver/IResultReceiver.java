/*
 * Binder interface that delivers a result code and an optional Bundle. Stub is the receiving side:
 * it unpacks each send transaction and calls its own send. Proxy is the sending side: it packs the
 * same fields into a parcel. asInterface chooses between the two. Both sides must use the same
 * field order: interface token, result code, a 1 or 0 presence flag, then the Bundle.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface through which a parcelled ResultReceiver reaches the original one.
 */
public interface IResultReceiver extends IInterface {

    void send(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        public static final String DESCRIPTOR = "app.resultreceiver.IResultReceiver";
        public static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object within its own
            // process, so asInterface returns the object itself rather than a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, otherwise a proxy. A null binder gives
         * null.
         */
        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IResultReceiver ? (IResultReceiver) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_send) {
                // Rejects a parcel whose leading token does not match DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // Reads the presence flag that Proxy.send writes: 0 means the sender passed a null
                // Bundle.
                Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                send(resultCode, resultData);
                // No reply is written, which matches the proxy's one-way call with a null reply
                // parcel.
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IResultReceiver {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so calling asInterface on it again yields a proxy.
                return remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way: the sender does not wait for the receiver.
                    remote.transact(TRANSACTION_send, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled in finally, so it goes back to the pool even when
                    // transact throws.
                    data.recycle();
                }
            }
        }
    }
}
