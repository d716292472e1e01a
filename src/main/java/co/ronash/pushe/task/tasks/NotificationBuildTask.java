/*
 * Builds and shows a notification for a push message saved earlier in the message store and named
 * by message_id in the task data. The message is loaded and cast to PushMessage; missing task
 * data, a missing message or a message of another type fail the task outright. A DisplayException
 * while building reschedules the task and leaves the stored message in place, so the next run can
 * load it again. The stored entry is removed only after a successful build.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;

import co.ronash.pushe.core.managers.NotificationBuilder;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.exceptions.DisplayException;
import co.ronash.pushe.message.downstream.PushMessage;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.MessageException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;
import co.ronash.pushe.task.config.TaskMarker;

@TaskMarker
public class NotificationBuildTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        if (taskData == null) {
            Logger.warning("No data given to Notification Build Task");
            return TaskResult.FAIL;
        }

        String messageId = taskData.getString("message_id", null);

        if (messageId == null) {
            Logger.error("No message id given in Notification Build Task");
            return TaskResult.FAIL;
        }

        PushMessage message;
        try {
            //noinspection ConstantConditions
            MessageStore.getInstance();
            message = (PushMessage) MessageStore.loadMessage(context, messageId);

            String imageRetry = taskData.getString("image_retry", null);
            // Any non-null value of image_retry, not only "true", turns on the message's
            // imageRetry flag.
            if (imageRetry != null) {
                message.imageRetry = true;
            }
        } catch (MessageException e) {
            Logger.error("Message not found in Notification Build Task",
                    new LogField("Message ID", messageId));
            return TaskResult.FAIL;
        } catch (ClassCastException e2) {
            Logger.error("Invalid message given to Notification Build Task",
                    new LogField("Message ID", messageId));
            return TaskResult.FAIL;
        }

        try {
            new NotificationBuilder(context).build(message);

        } catch (DisplayException e) {
            return TaskResult.RESCHEDULE;
        }

        //noinspection ConstantConditions
        MessageStore.getInstance();
        if (message.messageId == null) {
            Logger.warning("Deleting message without id");
        }

        // Removal runs only after build returned without DisplayException; for a message without
        // an id, the warning above is logged and removal still proceeds.
        KeyValueStore.getInstance(context).remove(MessageStore.keyForMessage(message));
        return TaskResult.SUCCESS;
    }

}
