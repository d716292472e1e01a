/*
 * Handles a user's response to a displayed notification: it cancels the notification, runs any
 * attached action, logs the response and queues an event describing it. The task data supplies
 * notification_id, response_action, an optional action object, orig_msg_id and btn_id. The queued
 * event carries the original message id, the response as its status, the numeric button id and the
 * current connection type, and is handed to EventManager under "t1". The task returns SUCCESS on
 * every path, and ids that cannot be parsed are logged or skipped instead of failing it.
 */
package co.ronash.pushe.task.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.util.IdGenerator;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.NetworkException;
import co.ronash.pushe.util.NetworkUtil;
import co.ronash.pushe.delivery.EventManager;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;
import co.ronash.pushe.upstream.NotificationMessage;
import co.ronash.pushe.upstream.NotificationParser;

public class NotificationActionTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {

        Integer notificationId = null;
        try {
            // A missing id reaches parseInt as null, which throws NumberFormatException just as a
            // non-numeric value does, so both cases are logged and the cancel step is skipped.
            notificationId = Integer.parseInt(taskData.getString("notification_id", null));
        } catch (NumberFormatException e1) {
            Logger.error("Invalid notification id %s", taskData.getString("notification_id", null));
        }
        if (notificationId != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            manager.cancel(notificationId);
            if (!taskData.getString("response_action", "").equals("dismissed")) {
                // For any response other than dismissed, such as a click, the CLOSE_SYSTEM_DIALOGS
                // broadcast also collapses the notification shade.
                context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            }
        }

        JsonObject actionObj = null;
        actionObj = taskData.getJsonObject("action");

        if (actionObj != null) {
            String actionTypeStr = actionObj.getString("action_type", null);
            if (actionTypeStr != null) {
                ActionType actionType = ActionType.fromName(actionTypeStr);
                // Unknown action names are only logged; a known type's handler builds the action
                // from the same object, and the action runs at once.
                if (actionType == null) {
                    Logger.error("Attempted to handle invalid Action Type: %s", actionTypeStr);
                } else {
                    actionType.handler.createAction(actionObj).execute(context);
                }
            }
        }

        String origMsgID = taskData.getString("orig_msg_id", "");
        String responseAction = taskData.getString("response_action", "");
        String btnId = taskData.getString("btn_id", null);
        Integer btnIntId = null;
        try {
            // A missing or non-numeric btn_id makes parseInt throw, and the exception is ignored,
            // so buttonId stays null in the event while the raw string is still logged for clicks.
            btnIntId = Integer.parseInt(btnId);
        } catch (NumberFormatException e1) {
        }
        if (!responseAction.equals("clicked")) {
            if (responseAction.equals("dismissed")) {
                Logger.debug("Notification Dismissed", new LogField("Message ID", origMsgID));
            } else {
                Logger.error("Invalid RESPONSE_ACTION on notification", new LogField("Message ID", origMsgID, responseAction, responseAction));
            }
        } else {
            Logger.debug("Notification Clicked", new LogField("Message ID", origMsgID, "Button ID", btnId));
        }

        NotificationParser parser = new NotificationParser();
        NotificationMessage upstream = new NotificationMessage();
        upstream.id = IdGenerator.generate(15);
        upstream.messageId = origMsgID;
        upstream.status = responseAction;
        upstream.buttonId = btnIntId;

        JsonObject messageObj = upstream.toJson();

        String network = "none";

        try {
            network = NetworkUtil.getNetworkType(context);
        } catch (NetworkException e) {}

        // Mapping of the connection type: "wifi" gives internet=wifi; any other value except
        // "none" gives internet=mobile, with network holding that value; "none", including the
        // case where NetworkUtil threw, gives internet=none.
        if ("wifi".equals(network)) {
            messageObj.put("internet", "wifi");
        } else if (!"none".equals(network)) {
            messageObj.put("internet", "mobile");
            messageObj.put("network", network);

        } else {
            messageObj.put("internet", network);
        }

        EventManager.getInstance(context).enqueue("t1", messageObj);

        return TaskResult.SUCCESS;
    }
}
