/*
 * Builds a WebviewNotShowNotificationMessage from the common fields plus a URL, which is null when
 * absent.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

public final class WebviewNotShowNotificationParser extends MessageParser {
    @Override
    public final DownstreamMessage parse(JsonObject jso) {
        WebviewNotShowNotificationMessage message = new WebviewNotShowNotificationMessage();
        MessageParser.parseCommon(message, jso);
        message.url = jso.getString("url", null);
        // Reads the same message_id key that parseCommon stored in messageId.
        message.messageId2 = jso.getString("message_id", null);
        return message;
    }
}
