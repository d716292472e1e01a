/*
 * Base for tasks that only need a Context: run ignores the task data, calls execute and reports
 * SUCCESS whenever execute returns normally.
 */
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.util.JsonObject;

import java.util.UUID;

public abstract class BaseTask implements Task {

    String sessionId;

    public BaseTask() {
        sessionId = UUID.randomUUID().toString().substring(0, 10);
    }

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        execute(context);
        return TaskResult.SUCCESS;
    }

    public abstract void execute(Context context);
}
