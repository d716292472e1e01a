/*
 * Downstream message without payload fields; its type is CONSTANT_DEVICE_DATA.
 */
package co.ronash.pushe.message.downstream;

public final class ConstantDeviceDataMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.CONSTANT_DEVICE_DATA;
    }
}
