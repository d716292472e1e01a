/*
 * Parent of the per-type downstream parsers. parseCommon copies the fields shared by every
 * downstream message, plus the otk fields when the target is an OtkMessage.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

public abstract class MessageParser {
    public abstract DownstreamMessage parse(JsonObject jso);

    public static void parseCommon(DownstreamMessage msg, JsonObject jso) {
        msg.messageId = jso.getString("message_id", null);
        // When the key is absent, requestDelivery keeps its current value, false on a new message.
        if (jso.containsKey("request_delivery"))
            msg.requestDelivery = jso.getBoolean("request_delivery", false);
        
        if (msg instanceof OtkMessage) {
            String otkVal = jso.getString("otk", "");
            OtkMessage otkMsg = (OtkMessage) msg;
            // welcome is true only for the exact string "welcome"; any other value, or a missing
            // key, gives false.
            if (!otkVal.isEmpty() && otkVal.equals("welcome"))
                otkMsg.welcome = true;
            else
                otkMsg.welcome = false;

            // appVersion is set only for a positive av_code, so a missing or non-positive one
            // leaves it at 0, which hasAppVersion treats as absent.
            int appVer = jso.getInt("av_code", -1);
            if (appVer > 0)
                otkMsg.appVersion = appVer;
        }
    }
}
