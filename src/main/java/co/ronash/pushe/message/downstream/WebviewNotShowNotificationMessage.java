/*
 * OtkMessage of type WEBVIEW_NOT_SHOW_NOTIFICATION carrying a URL and a second copy of the message
 * id.
 */
package co.ronash.pushe.message.downstream;

public final class WebviewNotShowNotificationMessage extends OtkMessage {
    public String url;
    public String messageId2;

    @Override
    public final MessageType getType() {
        return MessageType.WEBVIEW_NOT_SHOW_NOTIFICATION;
    }
}
