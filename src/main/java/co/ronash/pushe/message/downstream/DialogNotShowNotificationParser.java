/*
 * Builds a DialogNotShowNotificationMessage: parseCommon fills the shared and otk fields, and
 * dialogData is a new JsonObject constructed from the whole input.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

public final class DialogNotShowNotificationParser extends MessageParser {
    @Override
    public final DownstreamMessage parse(JsonObject jso) {
        DialogNotShowNotificationMessage message = new DialogNotShowNotificationMessage();
        MessageParser.parseCommon(message, jso);
        message.dialogData = new JsonObject(jso);
        return message;
    }
}
