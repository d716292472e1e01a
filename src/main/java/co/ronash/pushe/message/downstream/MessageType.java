/*
 * Maps numeric downstream message codes to the parser that builds the message and the codec for
 * that type. MessageStore and other callers use fromCode to turn a received or stored code into a
 * constant, then call its parser.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.codec.MessageCodec;
import co.ronash.pushe.codec.impl.AccountListCodec;
import co.ronash.pushe.codec.impl.ConfigUserSentryCodec;
import co.ronash.pushe.codec.impl.ConstantDeviceDataCodec;
import co.ronash.pushe.codec.impl.DeleteGcmTokenCodec;
import co.ronash.pushe.codec.impl.DialogNotShowNotificationCodec;
import co.ronash.pushe.codec.impl.FloatingDeviceDataCodec;
import co.ronash.pushe.codec.impl.MobileCellInfoCodec;
import co.ronash.pushe.codec.impl.NotificationCodec;
import co.ronash.pushe.codec.impl.SyncAppsCodec;
import co.ronash.pushe.codec.impl.UpdateSubscriptionsCodec;
import co.ronash.pushe.codec.impl.VariableDeviceDataCodec;
import co.ronash.pushe.codec.impl.WebviewNotShowNotificationCodec;
import co.ronash.pushe.codec.impl.WifiListCodec;

public enum MessageType {
    /**
     * Each constant holds one parser and one codec instance, shared by every message of that type.
     */
    NOTIFICATION(1,
            new NotificationParser(),
            new NotificationCodec()),
    UPDATE_SUBSCRIPTIONS(12,
            new UpdateSubscriptionsParser(),
            new UpdateSubscriptionsCodec()),
    SYNC_APPS(14,
            new SyncAppsParser(),
            new SyncAppsCodec()),
    CONSTANT_DEVICE_DATA(3,
            new ConstantDeviceDataParser(),
            new ConstantDeviceDataCodec()),
    VARIABLE_DEVICE_DATA(4,
            new VariableDeviceDataParser(),
            new VariableDeviceDataCodec()),
    FLOATING_DEVICE_DATA(5,
            new FloatingDeviceDataParser(),
            new FloatingDeviceDataCodec()),
    MOBILE_CELL_INFO(6,
            new MobileCellInfoParser(),
            new MobileCellInfoCodec()),
    WIFI_LIST(16,
            new WifiListParser(),
            new WifiListCodec()),
    ACCOUNT_LIST(17,
            new AccountListParser(),
            new AccountListCodec()),
    DIALOG_NOT_SHOW_NOTIFICATION(31,
            new DialogNotShowNotificationParser(),
            new DialogNotShowNotificationCodec()),

    WEBVIEW_NOT_SHOW_NOTIFICATION(32,
            new WebviewNotShowNotificationParser(),
            new WebviewNotShowNotificationCodec()),

    CONFIG_USER_SENTRY(25,
            new ConfigUserSentryParser(),
            new ConfigUserSentryCodec()),
    DELETE_GCM_TOKEN(23,
            new DeleteGcmTokenParser(),
            new DeleteGcmTokenCodec());

    public int code;
    public MessageParser parser;
    public MessageCodec codec;

    /**
     * Lookup by switch rather than by the code field, because more than one code can map to a
     * constant; any unlisted code returns null, which callers must handle.
     */
    public static MessageType fromCode(int code) {
        switch (code) {
            case 1:
            // Code 30 is also read as NOTIFICATION, but NOTIFICATION.code is 1, so a message
            // received as 30 is written back with type "1".
            case 30:
                return NOTIFICATION;
            case 12:
                return UPDATE_SUBSCRIPTIONS;
            case 14:
                return SYNC_APPS;
            case 3:
                return CONSTANT_DEVICE_DATA;
            case 4:
                return VARIABLE_DEVICE_DATA;
            case 5:
                return FLOATING_DEVICE_DATA;
            case 6:
                return MOBILE_CELL_INFO;
            case 16:
                return WIFI_LIST;
            case 17:
                return ACCOUNT_LIST;
            case 31:
                return DIALOG_NOT_SHOW_NOTIFICATION;
            case 32:
                return WEBVIEW_NOT_SHOW_NOTIFICATION;
            case 23:
                return DELETE_GCM_TOKEN;
            case 25:
                return CONFIG_USER_SENTRY;
            default:
                return null;
        }
    }

    MessageType(int code, MessageParser parser, MessageCodec codec) {
        this.code = code;
        this.parser = parser;
        this.codec = codec;
    }
}
