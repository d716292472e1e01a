/*
 * Base of every message: subclasses report a direction, and toJson starts a JSON object holding
 * only message_id.
 */
package co.ronash.pushe.message;

import co.ronash.pushe.util.JsonObject;

public abstract class Message {
    public String messageId;

    public abstract MessageDirection getDirection();
    public JsonObject toJson() {
        JsonObject jso = new JsonObject();
        jso.put("message_id", messageId);
        return jso;
    }
}
