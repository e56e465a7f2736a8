/*
 * Tests the binder and helper classes that other code calls into: the custom-tabs service stub and
 * proxy, the ResultReceiver round trip through a parcel, the overlay wrapper and the measurement
 * runnable. Each test uses only these classes and Robolectric's in-process binders, with no
 * running services.
 */
package com.cytazo.savestatusforwa;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;

import app.customtabs.Callback;
import app.customtabs.ICustomTabsService;
import app.measurement.dynamite.MeasurementTask;
import app.measurement.dynamite.ServiceRunnable;
import app.overlay.OverlayWrapper;
import app.resultreceiver.ResultReceiver;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The parts that code outside the app calls. */
public class PartsTest extends AppHost {

    @Test
    public void customTabsClientUsesTheLocalServiceOrMarshalsToAForeignOne() throws Exception {
        ICustomTabsService.ServiceStub local = new ICustomTabsService.ServiceStub() {
            @Override
            public boolean warmUp(long value) {
                return true;
            }

            @Override
            public boolean newSession(Callback callback) {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // A stub passed to asInterface within its own process comes back as itself, not as a
        // proxy.
        assertSame(local, ICustomTabsService.ServiceStub.asInterface(local));
        assertNull(ICustomTabsService.ServiceStub.asInterface(null));

        List<String> calls = new ArrayList<>();
        // A plain Binder with no stub descriptor attached, so asInterface must wrap it in a proxy.
        Binder foreign = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The proxy must write this descriptor first, or enforceInterface throws.
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                // Code 2 carries warmUp's long value. Code 3 carries the session binder, which is
                // recorded as whether it is the same object as sessionBinder.
                calls.add(code + ":" + (code == 2 ? String.valueOf(data.readLong()) : String.valueOf(data.readStrongBinder() == sessionBinder)));
                reply.writeNoException();
                // writeNoException followed by 1 is what the proxy reads back as true.
                reply.writeInt(1);
                return true;
            }
        };
        ICustomTabsService proxy = ICustomTabsService.ServiceStub.asInterface(foreign);
        assertTrue(proxy instanceof ICustomTabsService.ServiceStub.ServiceProxy);
        assertTrue(proxy.warmUp(42));
        // The lambda implements Callback's only method, asBinder, and returns sessionBinder.
        assertTrue(proxy.newSession(() -> sessionBinder));
        // Fixes both the transaction codes and the call order: warmUp, then newSession.
        assertEquals(List.of("2:42", "3:true"), calls);
    }

    /**
     * A single binder is shared so that the foreign side can compare it by identity.
     */
    final IBinder sessionBinder = new Binder();

    @Test
    public void resultReceiverReadFromAParcelDeliversToTheOriginal() throws Exception {
        Parcel empty = Parcel.obtain();
        List<String> results = new ArrayList<>();
        // Built from an empty parcel. onResult records each delivered code together with the "k"
        // value.
        ResultReceiver original = new ResultReceiver(empty) {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                results.add(resultCode + ":" + resultData.getString("k"));
            }
        };
        Parcel parcel = Parcel.obtain();
        // Writing to one parcel and reading it back stands for sending the receiver elsewhere;
        // setDataPosition(0) rewinds the parcel before the read.
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putString("k", "v");
        // Sending through the copy's callback reaches the original's onResult before the next line
        // checks the list.
        copy.callback.send(7, data);
        assertEquals(List.of("7:v"), results);
    }

    @Test
    public void overlayWrapperAddsAndRemovesDrawablesOnTheView() {
        View view = new View(app());
        ColorDrawable drawable = new ColorDrawable();
        OverlayWrapper overlay = new OverlayWrapper(view);
        // Adding the drawable sets a callback on it, and removing it clears that callback again.
        overlay.add(drawable);
        assertNotNull(drawable.getCallback());
        overlay.remove(drawable);
        assertNull(drawable.getCallback());
    }

    @Test
    public void serviceRunnableHandsItsTaskToTheServiceWorkerWhenRun() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        MeasurementTask task = ran::countDown;
        ServiceRunnable runnable = new ServiceRunnable(new AppMeasurementDynamiteService(), task);
        // Creating the runnable does not run the task.
        assertEquals(1, ran.getCount());
        runnable.run();
        // run hands the task on, so the test waits up to five seconds on the latch rather than
        // assuming the task runs inline.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
