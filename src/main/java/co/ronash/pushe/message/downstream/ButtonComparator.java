/*
 * Comparator that NotificationParser applies to parsed ButtonInfo lists; ties return 0, and
 * Collections.sort is stable, so equal orders keep their parse order.
 */
package co.ronash.pushe.message.downstream;

import java.util.Comparator;

// Sorts buttons by descending order value.
final class ButtonComparator implements Comparator {
    final NotificationParser parser;

    ButtonComparator(NotificationParser notificationParser) {
        this.parser = notificationParser;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ButtonInfo b1 = (ButtonInfo) o1;
        ButtonInfo b2 = (ButtonInfo) o2;
        // Example: orders 3 and 1 give -1, so the button with order 3 comes first.
        if (b1.order > b2.order) {
            return -1;
        }
        else if (b1.order < b2.order) {
            return 1;
        }

        return 0;
    }
}
