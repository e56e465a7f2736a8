/*
 * Binder IPC binding for a remote service interface. asInterface returns the in-process
 * implementation when the binder belongs to this process, and otherwise wraps the binder in a
 * ServiceProxy. Each proxy method writes the descriptor token and its argument into a pooled
 * Parcel, runs a blocking transact, and reads an int reply as a boolean. Both parcels are recycled
 * whatever happens.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface ICustomTabsService extends IInterface {

    abstract class ServiceStub extends Binder implements ICustomTabsService {
        public ServiceStub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object itself and same-process callers skip marshalling.
            attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        public static ICustomTabsService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // A null or mismatched local interface means the binder lives in another process, so
            // calls go through a proxy.
            return (local == null || !(local instanceof ICustomTabsService)) ? new ServiceProxy(binder) : (ICustomTabsService) local;
        }

        public static class ServiceProxy implements ICustomTabsService {
            public IBinder remote;

            public ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean warmUp(long value) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    boolean result;

                    try {
                        data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        data.writeLong(value);
                        // Code 2 selects warmUp on the receiving side, and flag 0 makes the call
                        // two-way, blocking until the reply is filled.
                        this.remote.transact(2, data, reply, 0);
                        // This must come before the result is read, because it throws any
                        // exception the remote side wrote at the head of the reply.
                        reply.readException();

                        result = reply.readInt() != 0;
                    } finally {
                        // Runs even when transact or readException throws, so both pooled parcels
                        // are always returned.
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean newSession(Callback callback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    boolean result;
                    try {
                        data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        // Sends the callback's binder so the remote side can call into it; code 3
                        // below selects newSession.
                        data.writeStrongBinder(callback.asBinder());
                        this.remote.transact(3, data, reply, 0);
                        reply.readException();

                        result = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable (including checked binder exceptions) without wrapping it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast lets checked exceptions such as RemoteException leave methods
                // that do not declare them; callers write throw rethrow(...) so the compiler sees
                // no fall-through.
                throw (T) thrown;
            }
        }
    }

    boolean warmUp(long value);

    boolean newSession(Callback callback);
}
