/*
 * Supplies an instance of TaskMarker whose reported annotation type is TaskMarker.
 */
package co.ronash.pushe.task.config;

public final class TaskMarkerImpl implements TaskMarker {

    @Override
    public final Class annotationType() {
        return TaskMarker.class;
    }
}
