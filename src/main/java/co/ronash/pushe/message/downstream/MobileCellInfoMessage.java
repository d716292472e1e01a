package co.ronash.pushe.message.downstream;

/**
 * Has no fields of its own; its type code is 6.
 */
public final class MobileCellInfoMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.MOBILE_CELL_INFO;
    }

}
