/*
 * Binds a MeasurementTask to an AppMeasurementDynamiteService as a Runnable, so passing the task
 * on through the service waits until run is called.
 */
package app.measurement.dynamite;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceRunnable implements Runnable {
    public final MeasurementTask task;
    public final AppMeasurementDynamiteService service;

    public ServiceRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementTask measurementTask) {
        this.service = appMeasurementDynamiteService;
        this.task = measurementTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The service's b_3 field is read when run executes, not when the runnable is built.
        this.service.b_3.s().q(this.task);
    }
}
