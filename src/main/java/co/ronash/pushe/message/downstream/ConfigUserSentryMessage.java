/*
 * Downstream message of type CONFIG_USER_SENTRY carrying a DSN string and a percentage.
 */
package co.ronash.pushe.message.downstream;

public final class ConfigUserSentryMessage extends DownstreamMessage {
    public String userDsn;
    public int userPercent;

    @Override
    public final MessageType getType() {
        return MessageType.CONFIG_USER_SENTRY;
    }

}
