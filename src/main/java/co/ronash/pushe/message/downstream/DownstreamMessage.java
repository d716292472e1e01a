/*
 * Base of messages coming from the server. It fixes the direction to DOWNSTREAM and adds the type
 * code and delivery flag to the JSON written by MessageStore.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.message.Message;
import co.ronash.pushe.message.MessageDirection;

public abstract class DownstreamMessage extends Message {
    public boolean requestDelivery;

    public abstract MessageType getType();

    @Override
    public final MessageDirection getDirection() {
        return MessageDirection.DOWNSTREAM;
    }

    @Override
    public JsonObject toJson() {
        JsonObject jso = super.toJson();
        // The code is stored as a decimal string, e.g. NOTIFICATION gives "1", which
        // MessageStore.loadMessage turns back into a type with Integer.parseInt.
        jso.put("type", String.valueOf(getType().code));
        jso.putBoolean("request_delivery", this.requestDelivery);
        return jso;
    }
}
