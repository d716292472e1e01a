/*
 * Builds a ConfigUserSentryMessage, defaulting the DSN to an empty string and the percentage to
 * 100.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

public final class ConfigUserSentryParser extends MessageParser {

    @Override
    public final DownstreamMessage parse(JsonObject jso) {
        ConfigUserSentryMessage message = new ConfigUserSentryMessage();
        MessageParser.parseCommon(message, jso);
        message.userDsn = jso.getString("user_dsn", "");
        message.userPercent = jso.getInt("user_percent", 100);
        // Values outside 0..100 fall back to 100, the same as a missing key; e.g. 150 or -5 become
        // 100, while 0 is kept.
        if (message.userPercent > 100 || message.userPercent < 0)
            message.userPercent = 100;
        return message;
    }
}
