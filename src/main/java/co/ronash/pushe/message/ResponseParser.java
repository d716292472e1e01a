/*
 * Turns a response JSON into a MessageResponse. A missing status becomes -1 and a non-numeric
 * status becomes -2, so callers can tell the two apart from real codes. The whole parse returns
 * null when "type" is missing, non-numeric or not an upstream MessageType code.
 */
package co.ronash.pushe.message;

import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.upstream.MessageType;

public final class ResponseParser {
    public static MessageResponse parseResponse(JsonObject jso) {
        MessageResponse response = new MessageResponse();
        response.messageId = jso.getString("message_id", null);

        String statusString = jso.getString("status", null);
        if (statusString == null) {
            // Missing status is replaced by "-1" so the parse below succeeds and yields -1 instead
            // of -2.
            statusString = "-1";
            Logger.warn(null, "Missing status in response", new LogField("Message ID", response.messageId));
        }
        try {
            response.status = Integer.parseInt(statusString);
        } catch (NumberFormatException e) {
            Logger.warn(null, "Invalid status in response",
                    new LogField("Status", statusString, "Message ID", response.messageId));
            response.status = -2;
        }
        // error stays null when the key is absent.
        response.error = jso.getString("error", null);

        try {
            // A missing "type" makes parseInt receive null, which throws NumberFormatException and
            // so also returns null below.
            int typeInt = Integer.parseInt(jso.getString("type", null));
            MessageType type = MessageType.fromCode(typeInt);
            if (type == null) {
                Logger.error(null, "Response received for invalid message type",
                        new LogField("Message Type", jso.getString("type", null)));
                return null;
            }
            response.type = type;
        } catch (NumberFormatException e) {
            Logger.error(null, "Invalid Message Type for Response message: %s", jso.getString("type", null));
            return null;
        }

        return response;
    }
}
