package co.ronash.pushe.message.downstream;

/**
 * Has no fields of its own; its type code is 5.
 */
public final class FloatingDeviceDataMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.FLOATING_DEVICE_DATA;
    }

}
