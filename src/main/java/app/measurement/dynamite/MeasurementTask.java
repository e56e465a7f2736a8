package app.measurement.dynamite;

/**
 * Work that the measurement service's worker runs.
 */
public interface MeasurementTask extends Runnable {
}
