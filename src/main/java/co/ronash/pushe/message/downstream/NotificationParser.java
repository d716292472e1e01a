/*
 * Parses notification JSON into a PushMessage. It reads the display fields with fixed defaults,
 * builds the tap action and the button list, and sorts the buttons through ButtonComparator.
 * buildAction is shared with ButtonParser. It copies the notification's content into an action's
 * JSON before that action type's own parser runs.
 */
package co.ronash.pushe.message.downstream;

import java.util.Collections;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

public final class NotificationParser extends MessageParser {
    /**
     * Used when an action's action_type is missing or not recognised by ActionType.fromString.
     */
    public static final ActionType DEFAULT_ACTION_TYPE = ActionType.APP;

    /**
     * Returns a new array without the buttons whose btn_action type is DIALOG, so a dialog opened
     * from the notification does not offer a button that opens another dialog; null input gives
     * null.
     */
    private static JsonArray filterDialogButtons(JsonArray buttons) {
        if (buttons == null)
            return null;
        JsonArray filteredButtons = new JsonArray();
        for (int i = 0; i < buttons.size(); i++) {
            JsonObject btnObject = buttons.getJsonObject(i);
            if (ActionType.fromString(btnObject.getJsonObject("btn_action").getString("action_type", null)) != ActionType.DIALOG)
                filteredButtons.add(btnObject);
        }
        return filteredButtons;
    }

    /**
     * Returns null for a null action JSON; otherwise it edits baseActionJson in place, adding the
     * parent's content keys, and parses it with the resolved action type's parser.
     */
    static Action buildAction(JsonObject baseActionJson, JsonObject parent) {
        if (baseActionJson == null)
            return null;

        ActionType actionType = ActionType.fromString(baseActionJson.getString("action_type", null));
        if (actionType == null)
            actionType = DEFAULT_ACTION_TYPE;

        // Action types that display content get a copy of the notification's content
        if (actionType.usesMessageContent) {
            // The d_ keys are copied only when the parent has both d_title and d_content;
            // otherwise the plain notification keys are copied instead, even if some are null.
            if (parent.getString("d_title", null) != null && parent.getString("d_content", null) != null) {
                baseActionJson.put("d_title", parent.getString("d_title", null));
                baseActionJson.put("d_big_title", parent.getString("d_big_title", null));
                baseActionJson.put("d_content", parent.getString("d_content", null));
                baseActionJson.put("d_big_content", parent.getString("d_big_content", null));
                baseActionJson.put("d_summary", parent.getString("d_summary", null));
                baseActionJson.put("d_image", parent.getString("d_image", null));
                baseActionJson.put("d_icon", parent.getString("d_icon", null));
                baseActionJson.put("d_big_icon", parent.getString("d_big_icon", null));
            } else {
                baseActionJson.put("title", parent.getString("title", null));
                baseActionJson.put("big_title", parent.getString("big_title", null));
                baseActionJson.put("content", parent.getString("content", null));
                baseActionJson.put("big_content", parent.getString("big_content", null));
                baseActionJson.put("summary", parent.getString("summary", null));
                baseActionJson.put("image", parent.getString("image", null));
                baseActionJson.put("icon", parent.getString("icon", null));
                baseActionJson.put("big_icon", parent.getString("big_icon", null));
            }

            // Missing dialog inputs become empty strings, and orig_msg_id links the action back to
            // the notification's own message id.
            baseActionJson.put("dialog_in1", parent.getString("dialog_in1", ""));
            baseActionJson.put("dialog_in2", parent.getString("dialog_in2", ""));
            baseActionJson.put("orig_msg_id", parent.getString("message_id", ""));
            // Dialog actions take d_buttons when present, else buttons, both filtered of dialog
            // buttons; any other content-using action takes the parent's buttons unfiltered.
            if (actionType == ActionType.DIALOG) {
                if (parent.getJsonArray("d_buttons") != null) {
                    baseActionJson.put("d_buttons", filterDialogButtons(parent.getJsonArray("d_buttons")));
                } else {
                    baseActionJson.put("buttons", filterDialogButtons(parent.getJsonArray("buttons")));
                }
            } else {
                baseActionJson.put("buttons", parent.getJsonArray("buttons"));
            }
        }

        Action action = actionType.parser.parse(baseActionJson);
        return action;
    }

    /**
     * Each call builds a fresh PushMessage, and the shared instance in MessageType keeps no
     * per-message state.
     */
    @Override
    public final DownstreamMessage parse(JsonObject jso) {
        PushMessage message = new PushMessage();
        MessageParser.parseCommon(message, jso);

        message.title = jso.getString("title", null);
        message.content = jso.getString("content", null);
        message.bigTitle = jso.getString("big_title", null);
        message.bigContent = jso.getString("big_content", null);
        message.summary = jso.getString("summary", null);
        // An empty or missing big_content falls back to content, e.g. content "Hi" with no
        // big_content gives bigContent "Hi".
        if (message.bigContent == null || message.bigContent.isEmpty())
            message.bigContent = message.content;
        try {
            // A missing or non-numeric priority makes parseInt throw, giving the default 2.
            message.priority = Integer.parseInt(jso.getString("priority", null));
        } catch (NumberFormatException e) {
            message.priority = 2;
        }

        message.image = jso.getString("image", null);

        message.icon = jso.getString("icon", null);
        message.bigIcon = jso.getString("big_icon", null);
        // Any value other than "true", ignoring case, gives false.
        message.useMiniIcon = Boolean.parseBoolean(jso.getString("use_pushe_mini_icon", "false"));

        message.action = buildAction(jso.getJsonObject("action"), jso);

        try {
            // Missing or non-numeric LED values fall back to color 0, off time 1000 and on time
            // 500.
            message.ledColor = Integer.parseInt(jso.getString("led_color", null));
        } catch (NumberFormatException e) {
            message.ledColor = 0;
        }
        try {
            message.ledOff = Integer.parseInt(jso.getString("led_off", null));
        } catch (NumberFormatException e) {
            message.ledOff = 1000;
        }
        try {
            message.ledOn = Integer.parseInt(jso.getString("led_on", null));
        } catch (NumberFormatException e) {
            message.ledOn = 500;
        }

        message.wakeScreen = Boolean.parseBoolean(jso.getString("wake_screen", "false"));
        message.ticker = jso.getString("ticker", null);

        message.customContent = jso.getJsonObject("custom_content");

        // showApp defaults to true when the key is absent.
        message.showApp = jso.getBoolean("show_app", true);

        message.notifIcon = jso.getString("notif_icon", null);

        message.permanent = jso.getBoolean("permanent", false);
        message.bgUrl = jso.getString("bg_url", null);
        message.forcePublish = jso.getBoolean("force_publish", false);

        JsonArray buttons = jso.getJsonArray("buttons");
        // Without a buttons array, message.buttons is left unset rather than set to an empty list.
        if (buttons != null) {
            message.buttons = ButtonParser.parseButtons(jso, buttons);
            Collections.sort(message.buttons, new ButtonComparator(this));
        }

        // A missing sound_url gives an empty string, not null.
        message.soundUrl = jso.getString("sound_url", "");
        return message;
    }
}
