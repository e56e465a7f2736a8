/*
 * Parcelable result channel over Binder. Writing an instance to a Parcel lazily creates a
 * CallbackStub and sends that stub's binder. Unparceling on the other side yields an instance
 * whose callback is a proxy to that stub. When the stub receives send, it either posts a
 * DeliverResult to handler or calls onResult directly, so subclasses override onResult to react.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public final Handler handler;
    /**
     * Holds the proxy to a remote receiver after unparceling, or the local stub after the first
     * writeToParcel.
     */
    public IResultReceiver callback;


    /**
     * Handles a received result. Does nothing by default.
     *
     * @param resultCode The integer result code returned by the sender.
     * @param resultData Additional data provided by the sender.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }


    public class DeliverResult implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public DeliverResult(int resultCode, Bundle data) {
            this.resultCode = resultCode;
            this.resultData = data;
        }

        @Override
        public void run() {
            onResult(resultCode, resultData);
        }
    }

    public class CallbackStub extends IResultReceiver.Stub {
        public CallbackStub() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new DeliverResult(resultCode, resultData));
            } else {
                // Without a handler, onResult runs on the binder thread that delivered the call.
                onResult(resultCode, resultData);
            }
        }
    }

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    public ResultReceiver(Parcel in) {
        // The handler stays null, so results reaching a stub made for this copy run on the binder
        // thread.
        handler = null;
        callback = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes share one stub, so every parcel carries the same
        // binder.
        synchronized (this) {
            if (callback == null) {
                callback = new CallbackStub();
            }
            out.writeStrongBinder(callback.asBinder());
        }
    }

}
