/*
 * Downstream message without payload fields; its type is SYNC_APPS.
 */
package co.ronash.pushe.message.downstream;

public final class SyncAppsMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.SYNC_APPS;
    }

}
