/*
 * Reply to an upstream message, filled by ResponseParser with a status code, the upstream message
 * type and an error text.
 */
package co.ronash.pushe.message;

import co.ronash.pushe.message.upstream.MessageType;

public final class MessageResponse extends Message {
    public int status;
    public MessageType type;
    String error;

    @Override
    public final MessageDirection getDirection() {
        return MessageDirection.DOWNSTREAM;
    }
}
