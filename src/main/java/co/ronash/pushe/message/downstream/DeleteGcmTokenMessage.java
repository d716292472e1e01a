/*
 * Downstream message without payload fields; its type is DELETE_GCM_TOKEN.
 */
package co.ronash.pushe.message.downstream;

public final class DeleteGcmTokenMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.DELETE_GCM_TOKEN;
    }

}
