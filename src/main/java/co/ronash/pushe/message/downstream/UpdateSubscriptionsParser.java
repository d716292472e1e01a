/*
 * Builds an UpdateSubscriptionsMessage by wrapping each string in the subscribe_to and
 * unsubscribe_from arrays in a Topic.
 */
package co.ronash.pushe.message.downstream;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.topic.Topic;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

public final class UpdateSubscriptionsParser extends MessageParser {
    @Override
    public final DownstreamMessage parse(JsonObject jso) {
        UpdateSubscriptionsMessage message = new UpdateSubscriptionsMessage();
        MessageParser.parseCommon(message, jso);

        JsonArray subToArray = jso.getJsonArray("subscribe_to");
        JsonArray unsubFromArray = jso.getJsonArray("unsubscribe_from");

        // Both lists are always created, so a missing array yields an empty list rather than null.
        List subscribeTo = new ArrayList();
        List unsubscribeFrom = new ArrayList();

        // Entries keep the array's order, and duplicates are kept as separate Topic objects.
        if (subToArray != null)
            for (int i = 0; i < subToArray.size(); i++) {
                subscribeTo.add(new Topic(subToArray.getString(i)));
            }

        if (unsubFromArray != null)
            for (int i = 0; i < unsubFromArray.size(); i++)
                unsubscribeFrom.add(new Topic(unsubFromArray.getString(i)));

        message.subscribeTo = subscribeTo;
        message.unsubscribeFrom = unsubscribeFrom;
        return message;
    }
}
