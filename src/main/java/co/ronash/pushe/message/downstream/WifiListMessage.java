/*
 * Downstream message without payload fields; its type is WIFI_LIST.
 */
package co.ronash.pushe.message.downstream;

public final class WifiListMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.WIFI_LIST;
    }

}
