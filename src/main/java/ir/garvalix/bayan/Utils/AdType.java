package ir.garvalix.bayan.Utils;

/**
 * Ad categories, the codes AppSettings keys its show intervals and last-show times on:
 * 1 video ("videoTime"/"lsVideo"), 2 full-screen ad ("adFullTime"/"lsFull"),
 * 3 Clickyab full ad ("yabFullTime"/"lsYabFull"), 4 banner list ("bannersListTime"/"lsBannersList").
 * The menu's popup (MenuActivity) and the push settings (NotificationTask) name the same codes
 * by the network or the push key.
 */
public final class AdType {
    public static final int VIDEO = 1;
    public static final int FULL_AD = 2;
    public static final int YAB_FULL = 3;
    public static final int BANNERS_LIST = 4;

    public static final int VIDEO_AD = VIDEO;
    public static final int ADAD = FULL_AD;
    public static final int CLICKYAB = YAB_FULL;
    public static final int YAB_FULL_AD = YAB_FULL;
    public static final int BANNERS = BANNERS_LIST;
    public static final int BANNER_LIST = BANNERS_LIST;
}
