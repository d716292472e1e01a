/*
 * Downstream message listing topics to subscribe to and to unsubscribe from, as Topic objects
 * built by UpdateSubscriptionsParser.
 */
package co.ronash.pushe.message.downstream;

import java.util.List;

public final class UpdateSubscriptionsMessage extends DownstreamMessage {
    public List subscribeTo;
    public List unsubscribeFrom;

    @Override
    public final MessageType getType() {
        return MessageType.UPDATE_SUBSCRIPTIONS;
    }
}
