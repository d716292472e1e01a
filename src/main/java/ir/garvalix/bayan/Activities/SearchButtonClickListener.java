/*
 * Opens the search dialog from the Quran screen, or restarts the page when the translate button's
 * tag is 2. It creates a SearchActivity object directly and uses it as the holder of search state:
 * the dialog's views, scope flags and a search thread go into its fields. The scroll, layout, text
 * and checkbox listeners all share that one instance, and every size comes from the AppPrefs
 * window sizes.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;

final class SearchButtonClickListener implements View.OnClickListener {
    final QuranInitTask quranInitTask;

    SearchButtonClickListener(QuranInitTask quranInitTask) {
        this.quranInitTask = quranInitTask;
    }

    @Override
    public final void onClick(View v) {
        // Only a tag of 2 skips the dialog; the unboxing needs the Integer tag that QuranInitTask
        // sets.
        boolean translateMode = ((Integer) QuranActivity.replyButton.getTag()) == 2;
        if (translateMode) {
            QuranActivity.restartPage();
            return;
        }
        Dialog dialog = new Dialog(this.quranInitTask.quranActivity, R.style.MyDialog);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_search);
        ViewGroup dialogRoot = (ViewGroup) dialog.findViewById(R.id.rootSearchDialog);
        SearchActivity searchActivity = new SearchActivity();
        searchActivity.context = this.quranInitTask.quranActivity;
        searchActivity.activity = this.quranInitTask.quranActivity;
        searchActivity.layoutReady = false;
        AutoResizeTextView optionText = (AutoResizeTextView) dialog.findViewById(R.id.txtSearchOption);
        searchActivity.searchBox = (EditText) dialog.findViewById(R.id.edt_search);
        searchActivity.listView = (ListView) dialog.findViewById(R.id.lsvSearch);
        searchActivity.searchBox.setTypeface(G.loadFont(this.quranInitTask.quranActivity, "sultan.ttf"));
        searchActivity.searchBox.clearFocus();
        // The search starts scoped to the current sura, with option1 on and option2 off, matching
        // what SuraCheckClickListener sets.
        searchActivity.option1Enabled = true;
        searchActivity.option2Enabled = false;
        searchActivity.currentSura = QuranActivity.sura;
        searchActivity.suraScoped = true;
        // The thread is created around the search runnable but is not started here.
        searchActivity.searchThread = new Thread(searchActivity.searchRunnable);
        searchActivity.listView.setOnScrollListener(new SearchScrollListener(this, searchActivity));
        searchActivity.listView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this, searchActivity, optionText));
        searchActivity.searchBox.addTextChangedListener(new SearchTextWatcher(this, searchActivity));
        // All sizes scale from one unit, an eighteenth of the secondary size. For example, 1080
        // gives 60, so split gets 20, header and edit box get 60, and options get 42.
        int unit = AppPrefs.getSecondaryWindowSize() / 18;
        AppUtils.resizeTaggedViews(dialogRoot, "split", -1, unit / 3, null);
        AppUtils.resizeTaggedViews(dialogRoot, "header", -1, unit, null);
        AppUtils.resizeTaggedViews(dialogRoot, "edtSearch", -1, unit, null);
        AppUtils.resizeTaggedViews(dialogRoot, "option", -1, (int) (unit * 0.7d), null);
        DialogCheckbox kolCheckbox = (DialogCheckbox) dialog.findViewById(R.id.ckbDialogSearchKol);
        DialogCheckbox suraCheckbox = (DialogCheckbox) dialog.findViewById(R.id.ckbDialogSearchSura);
        // Both checkbox listeners receive both boxes, in swapped order, so each one can uncheck
        // the other.
        kolCheckbox.setOnClickListener(new KolCheckClickListener(this, suraCheckbox, kolCheckbox, searchActivity));
        suraCheckbox.setOnClickListener(new SuraCheckClickListener(this, kolCheckbox, suraCheckbox, searchActivity));
        dialog.show();
        AppUtils.updateViews(dialogRoot);
        // The window width is 70% of the primary size and the height is -2, WRAP_CONTENT, applied
        // once the dialog is shown.
        dialog.getWindow().setLayout((int) (AppPrefs.getPrimaryWindowSize() * 0.7), -2);
        dialog.setOnDismissListener(new SearchDismissListener(this, dialogRoot));
    }
}
