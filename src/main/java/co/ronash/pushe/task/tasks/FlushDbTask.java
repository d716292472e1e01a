/*
 * Persistent task that has the shared EventManager flush with argument true, logging at debug
 * level first and reporting SUCCESS whenever flush returns normally.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;

import co.ronash.pushe.delivery.EventManager;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;
import co.ronash.pushe.task.config.PersistentTask;
import co.ronash.pushe.task.config.TaskMarker;

@TaskMarker
@PersistentTask
public class FlushDbTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        Logger.debug("FlushDB task is running...");
        EventManager.getInstance(context).flush(true);
        return TaskResult.SUCCESS;
    }
}
