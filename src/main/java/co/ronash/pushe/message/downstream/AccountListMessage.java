/*
 * Downstream message without payload fields; its type is ACCOUNT_LIST.
 */
package co.ronash.pushe.message.downstream;

public final class AccountListMessage extends DownstreamMessage {
    @Override
    public final MessageType getType() {
        return MessageType.ACCOUNT_LIST;
    }

}
