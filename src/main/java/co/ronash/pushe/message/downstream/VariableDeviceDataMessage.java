/*
 * Downstream message without payload fields; its type is VARIABLE_DEVICE_DATA.
 */
package co.ronash.pushe.message.downstream;

public final class VariableDeviceDataMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.VARIABLE_DEVICE_DATA;
    }
}
