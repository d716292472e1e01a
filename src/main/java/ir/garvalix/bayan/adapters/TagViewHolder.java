/*
 * Looks up the views of a tag row once and sizes and pads them from TagAdapter.buttonHeight, the
 * screen height and stored preferences, so that TagAdapter can reuse them when it recycles the
 * view.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class TagViewHolder
{
    final TagAdapter adapter;
    ViewGroup rowContainer;
    AutoResizeTextView titleText;
    ImageView checkIcon;
    ViewGroup buttonsRow;
    AutoResizeTextView labelText;
    EditText nameEdit;
    ViewGroup deleteButton;
    ViewGroup saveButton;
    AutoResizeTextView subtitleText;

    public TagViewHolder(TagAdapter adapter, View row)
    {
        this.adapter = adapter;
        rowContainer = (ViewGroup) row.findViewById(R.id.row_container);
        buttonsRow = (ViewGroup) row.findViewById(R.id.buttons_row);
        titleText = (AutoResizeTextView) row.findViewById(R.id.title_text);
        checkIcon = (ImageView) row.findViewById(R.id.check_icon);
        nameEdit = (EditText) row.findViewById(R.id.name_edit);
        deleteButton = (ViewGroup) row.findViewById(R.id.delete_button);
        saveButton = (ViewGroup) row.findViewById(R.id.rename_button);
        labelText = (AutoResizeTextView) row.findViewById(R.id.label_text);
        subtitleText = (AutoResizeTextView) row.findViewById(R.id.subtitle_text);

        // TagAdapter.buttonHeight is static and set in the adapter's constructor, so it already
        // holds a value when getView builds a holder.
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TagAdapter.buttonHeight));

        int menuTitleBottomPadd = G.prefs.getInt("menuButtonHeightPadd", 0);
        titleText.setPadding(0, 0, 0, menuTitleBottomPadd);

        // Integer division truncates: a 1920-pixel screen gives 64, and buttonWidth / 8 below then
        // gives 8.
        int buttonWidth = AppSettings.getScreenHeight() / 30;
        int xPadding = G.prefs.getInt("menuButtonWidthPadd", 0) / 3;
        int yPaddingTop = G.prefs.getInt("menuButtonHeightPadd", 0) / 2;
        // With a stored width padding of 30 and a height padding of 24, xPadding is 10 and
        // yPaddingTop is 12, so the array is {10, 4, 10, 12}. Missing preferences give all zeros.
        int[] padding = new int[]{xPadding, yPaddingTop / 3, xPadding, yPaddingTop};
        AppUtils.findViewsByTag(buttonsRow, "button", -10, -10, padding);
        AppUtils.findViewsByTag(buttonsRow, "button_split", buttonWidth / 8, -1, null);

        // The edit field uses the same horizontal and top padding as the buttons, with no bottom
        // padding.
        nameEdit.setPadding(xPadding, yPaddingTop, xPadding, 0);
        nameEdit.setTypeface(G.loadFont(adapter.context, "sultan.ttf"));
    }
}
