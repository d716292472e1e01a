/*
 * OtkMessage of type DIALOG_NOT_SHOW_NOTIFICATION whose dialogData holds the received message
 * JSON.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

public final class DialogNotShowNotificationMessage extends OtkMessage {
    public JsonObject dialogData;

    @Override
    public final MessageType getType() {
        return MessageType.DIALOG_NOT_SHOW_NOTIFICATION;
    }
}
