package ir.garvalix.bayan.Activities;

/**
 * The tab of QariesActivity that is shown.
 */
enum TabType {
    QARIES, DOWNLOAD, CONTENTS
}
