/*
 * Page layout modes; AppSettings stores them as codes 1, 2 and 3.
 */
package ir.garvalix.bayan.Utils;

public enum PageViewType {
    PAGE, SURA, UTH_PAGE_15
}
