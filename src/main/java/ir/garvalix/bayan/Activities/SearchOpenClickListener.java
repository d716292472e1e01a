/*
 * Acts as a two-way button: when mainControl's tag is 2 it skips to the next aya, otherwise it
 * opens the search dialog. For the dialog it creates a new SearchActivity object, sets its fields
 * directly and wires the listeners that drive it: SearchTextWatcher for typing,
 * SearchScrollListener for paging, SearchLayoutListener for the first layout and one listener per
 * scope checkbox. All of them share that single SearchActivity instance.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;

final class SearchOpenClickListener implements View.OnClickListener {
    final QuranActivity$18 outer;

    SearchOpenClickListener(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        // mainControl's tag must hold an Integer for this test.
        if (((Integer)QuranActivity.mainControl.getTag()).intValue() == 2) {
            QuranActivity.skipToNextAya();
            return;
        }
        Dialog dialog = new Dialog(this.outer.activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        ViewGroup viewGroup = (ViewGroup)dialog.findViewById(R.id.rootSearchDialog);
        // SearchActivity is created with new and used as a state holder; its context and activity
        // fields both point to the reader activity.
        SearchActivity searchActivity = new SearchActivity();
        searchActivity.context = this.outer.activity;
        searchActivity.activity = this.outer.activity;
        searchActivity.layoutReady = false;
        AutoResizeTextView autoResizeTextView = (AutoResizeTextView)dialog.findViewById(R.id.txtSearchOption);
        searchActivity.searchInput = (EditText)dialog.findViewById(R.id.edt_search);
        searchActivity.listView = (ListView)dialog.findViewById(R.id.lsvSearch);
        searchActivity.searchInput.setTypeface(G.loadFont(this.outer.activity, "sultan.ttf"));
        searchActivity.searchInput.clearFocus();
        searchActivity.searchArabicText = true;
        searchActivity.searchTranslation = false;
        // Search starts filtered to the sura in currentSura and covers Arabic text only.
        searchActivity.suraNumber = QuranActivity.currentSura;
        searchActivity.suraFiltered = true;
        // The search thread is only created here, around searchRunnable.
        searchActivity.searchThread = new Thread(searchActivity.searchRunnable);
        searchActivity.listView.setOnScrollListener(new SearchScrollListener(this, searchActivity));
        searchActivity.listView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this, searchActivity, autoResizeTextView));
        searchActivity.searchInput.addTextChangedListener(new SearchTextWatcher(this, searchActivity));
        // Sizes derive from one eighteenth of the screen height: on an 1800-pixel screen n is 100,
        // so "split" gets 33, "header" and "edtSearch" 100 and "option" 70.
        int n = AppSettings.getScreenHeight() / 18;
        AppUtils.findViewsByTag(viewGroup, "split", -1, n / 3, null);
        AppUtils.findViewsByTag(viewGroup, "header", -1, n, null);
        AppUtils.findViewsByTag(viewGroup, "edtSearch", -1, n, null);
        AppUtils.findViewsByTag(viewGroup, "option", -1, (int)(n * 0.7), null);
        DialogCheckbox dialogCheckbox = (DialogCheckbox)dialog.findViewById(R.id.ckbDialogSearchKol);
        DialogCheckbox dialogCheckbox2 = (DialogCheckbox)dialog.findViewById(R.id.ckbDialogSearchSura);
        // Each listener gets the other box first and the clicked box second, so the listener on
        // ckbDialogSearchKol sees ckbDialogSearchSura as firstOption.
        dialogCheckbox.setOnClickListener(new FirstOptionClickListener(this, dialogCheckbox2, dialogCheckbox, searchActivity));
        dialogCheckbox2.setOnClickListener(new SecondOptionClickListener(this, dialogCheckbox, dialogCheckbox2, searchActivity));
        dialog.show();
        AppUtils.hideKeyboard(viewGroup);
        // Width is 70% of the screen, so 1080 gives 756; -2 is WRAP_CONTENT for the height.
        dialog.getWindow().setLayout((int)(AppSettings.getScreenWidth() * 0.7), -2);
        dialog.setOnDismissListener(new SearchDismissListener(this, viewGroup));
    }
}
