/*
 * Plain holder for one notification button as filled by ButtonParser.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.action.Action;

public final class ButtonInfo {
    public String label;
    int order;
    public Action action;
    public int buttonId;
    public String icon;
}
