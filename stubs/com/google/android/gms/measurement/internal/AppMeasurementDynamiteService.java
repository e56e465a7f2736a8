/*
 * Stand-in for the measurement service (not served here), as ServiceRunnable reaches it: b_3.s()
 * gives the service's worker, and the worker's q(task) runs the task on the worker's own thread.
 */
package com.google.android.gms.measurement.internal;

import app.measurement.dynamite.MeasurementTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppMeasurementDynamiteService {
    public final Scope b_3 = new Scope();

    public static final class Scope {
        private final Worker worker = new Worker();

        public Worker s() {
            return worker;
        }
    }

    public static final class Worker {
        private final ExecutorService thread = Executors.newSingleThreadExecutor();

        public void q(MeasurementTask task) {
            thread.execute(task);
        }
    }
}
