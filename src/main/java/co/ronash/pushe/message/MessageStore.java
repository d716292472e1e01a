/*
 * Persists messages in the KeyValueStore under the key "M##" plus the message id, and rebuilds
 * them from it. store and storeUpstream write a JSON object tagged with message_direction and
 * message_id. loadMessage reads that object back and chooses the downstream or upstream
 * MessageType enum from the direction and the numeric "type" field. It then hands the JSON to that
 * type's parser. Every load failure is logged where useful and raised as a MessageException
 * carrying the id, or null when no id was given.
 */
package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.downstream.MessageType;

public class MessageStore {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance to other threads.
     */
    private static volatile MessageStore _instance = null;

    /**
     * The result is whatever the chosen parser builds, so its concrete class follows the stored
     * type code, e.g. direction "DOWNSTREAM" with type "1" yields NotificationParser's
     * PushMessage.
     */
    public static Message loadMessage(Context context, String messageId) throws MessageException {
        if (messageId == null)
            throw new MessageException(null);

        JsonObject jso = KeyValueStore.getInstance(context).get(keyFor(messageId));
        if (jso == null)
            throw new MessageException(messageId);

        String directionStr = jso.getString("message_direction", null);
        if (directionStr == null) {
            Logger.error("Invalid message json when retrieving from message store: no message direction");
            throw new MessageException(messageId);
        }

        MessageDirection direction = null;
        try {
            // valueOf throws IllegalArgumentException for any string that is not an exact constant
            // name, e.g. "downstream" in lower case.
            direction = MessageDirection.valueOf(directionStr);
        } catch (IllegalArgumentException e) {
            Logger.error("Invalid message direction when retrieving from message store",
                    new LogField("Message Direction", directionStr));
            throw new MessageException(messageId);
        }


        String typeStr = jso.getString("type", null);
        if (direction.equals(MessageDirection.DOWNSTREAM)) {
            MessageType type = null;
            try {
                // A missing type makes Integer.parseInt(null) throw NumberFormatException, a
                // subclass of IllegalArgumentException, so it lands in the same catch as a
                // non-numeric or unknown code.
                type = MessageType.fromCode(Integer.parseInt(typeStr));
                // fromCode returns null for unknown codes; throwing here routes that case through
                // the shared logging and MessageException path.
                if (type == null)
                    throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                Logger.error("Invalid message type when retrieving from message store",
                        new LogField("Message Type", typeStr, "Message Direction", directionStr));
                throw new MessageException(messageId);
            }
            return type.parser.parse(jso);

        } else if (direction.equals(MessageDirection.UPSTREAM)) {
            // Upstream types live in a different enum with the same simple name, hence the fully
            // qualified name.
            co.ronash.pushe.message.upstream.MessageType type = null;
            try {
                type = co.ronash.pushe.message.upstream.MessageType.fromCode(Integer.parseInt(typeStr));
                if (type == null)
                    throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                Logger.error("Invalid message type when retrieving from message store",
                        new LogField("Message Type", typeStr));
                throw new MessageException(messageId);
            }
            return type.parser.parse(jso);

        } else {
            throw new MessageException(messageId);
        }
    }

    private MessageStore() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from both constructing one.
     */
    public static MessageStore getInstance() {
        if (_instance == null) {
            synchronized (MessageStore.class) {
                if (_instance == null)
                    _instance = new MessageStore();
            }
        }
        return _instance;
    }

    public static String keyFor(Message message) {
        return keyFor(message.messageId);
    }

    public static String keyFor(String messageId) {
        // Example: id "42" gives key "M##42"; a null id gives "M##null", because string
        // concatenation renders null that way.
        return "M##" + messageId;
    }

    /**
     * Direction and id are added after toJson so that loadMessage can pick the right parser; a
     * null id is only logged, and the message is still written under "M##null", replacing any
     * earlier entry with that key.
     */
    public static void store(Context context, Message message) {
        if (message.messageId == null)
            Logger.error("Storing message without id");
        JsonObject jso = message.toJson();
        jso.put("message_direction", message.getDirection().toString());
        jso.put("message_id", message.messageId);
        KeyValueStore.getInstance(context).put(keyFor(message.messageId), jso);
    }

    /**
     * Used for upstream messages that exist only as JSON; the passed object itself gains the
     * direction and id keys before being stored.
     */
    public static void storeUpstream(Context context, JsonObject message, String messageId) {
        if (messageId == null)
            Logger.error("Storing message without id");
        message.put("message_direction", MessageDirection.UPSTREAM.toString());
        message.put("message_id", messageId);
        KeyValueStore.getInstance(context).put(keyFor(messageId), message);

    }
}
