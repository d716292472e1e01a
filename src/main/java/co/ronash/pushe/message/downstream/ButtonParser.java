/*
 * Converts a JSON array of button objects into ButtonInfo entries, building each button's action
 * through NotificationParser.buildAction with the parent notification JSON as the content source.
 */
package co.ronash.pushe.message.downstream;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

public final class ButtonParser {
    public static List parseButtons(JsonObject parent, JsonArray jsonButtons) {
        List<ButtonInfo> buttons = new ArrayList<>();

        for (int i = 0; i < jsonButtons.size(); i++) {
            JsonObject btnObject = jsonButtons.getJsonObject(i);
            ButtonInfo button = new ButtonInfo();

            button.label = btnObject.getString("btn_content", null);
            // Missing btn_order and btn_id both default to 0.
            button.order = btnObject.getInt("btn_order", 0);
            button.buttonId = btnObject.getInt("btn_id", 0);
            button.icon = btnObject.getString("btn_icon", null);

            button.action = NotificationParser.buildAction(btnObject.getJsonObject("btn_action"), parent);

            // A button is kept only when its icon or its label is non-empty; its action has
            // already been built even if it is dropped here.
            if ((button.icon != null && !button.icon.isEmpty()) || (button.label != null && !button.label.isEmpty()))
                buttons.add(button);
        }
        return buttons;
    }
}
