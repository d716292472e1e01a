/*
 * Sends one stored upstream message to the server and deletes it from the key-value store once it
 * has been sent. The task data carries only message_id, and the message itself is read from the
 * key-value store under MessageStore's key for that id. Missing data, a missing or unknown id, or
 * a message whose direction is not UPSTREAM fail the task. IOException and PusheException failures
 * reschedule it and keep the stored message.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.delivery.UpstreamSender;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PusheException;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.InvalidMessageIdException;
import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;

import java.io.IOException;

public class UpstreamSendTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject data) {

        if (data == null) {
            Logger.warning("No data given to UpstreamSendTask, possibly because of a clean data");
            return TaskResult.FAIL;
        }

        String messageId = data.getString("message_id", null);

        JsonObject messageData;
        try {
            //noinspection ConstantConditions
            MessageStore.getInstance();
            // A null id is turned into InvalidMessageIdException so that it takes the same failure
            // path as an id with no stored message.
            if (messageId == null) throw new InvalidMessageIdException(messageId);
            messageData = KeyValueStore.getInstance(context).getJson(MessageStore.keyForId(messageId));
            if (messageData == null) throw new InvalidMessageIdException(messageId);

        } catch (InvalidMessageIdException e) {
            Logger.error("Invalid message id given for Upstream Send Task",
                    new LogField("Message ID", messageId));
            return TaskResult.FAIL;
        }

        if (!MessageDirection.UPSTREAM.name().equals(messageData.getString("message_direction", null))) {
            Logger.debug("Downstream message given for Upstream Send Task");
            return TaskResult.FAIL;
        }

        try {
            new UpstreamSender(context).send(messageData);
        } catch (IOException | PusheException e) {
            Logger.warning("Sending Upstream Message failed in UpstreamSendTask class- " + e.getLocalizedMessage());
            return TaskResult.RESCHEDULE;
        }

        //noinspection ConstantConditions
        MessageStore.getInstance();
        // The message is deleted only after send returns without exception, so a failed send
        // leaves it in place for the rescheduled run.
        KeyValueStore.getInstance(context).remove(MessageStore.keyForId(messageId));

        return TaskResult.SUCCESS;
    }
}
