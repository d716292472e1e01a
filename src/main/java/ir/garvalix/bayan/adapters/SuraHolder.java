/*
 * Caches the three images and the name container of one sura row, and sizes its vertical bands
 * from the static SuraAdapter.width. Each band height is a fraction of that width and is applied
 * once, when the row is inflated. All three images are then tinted with the same fixed colour.
 */
package ir.garvalix.bayan.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;

final class SuraHolder {
    ImageView leftImage;
    ImageView nameImage;
    ImageView rightImage;
    ViewGroup nameRoot;

    public SuraHolder(View convertView) {


        leftImage = (ImageView) convertView.findViewById(R.id.imgSuraAdapterLeft);
        nameImage = (ImageView) convertView.findViewById(R.id.imgSuraAdapterName);
        rightImage = (ImageView) convertView.findViewById(R.id.imgSuraAdapterRight);
        nameRoot = (ViewGroup) convertView.findViewById(R.id.imgSuraAdapterNameRoot);

        // With a width of 100 px, the pallet is 100 px tall and the bands below get about 3, 12,
        // 70, 12, 3 and 20 px, because the int casts drop fractions. The two lines, two spaces and
        // name area together take 100% of the width.
        convertView.findViewById(R.id.suraAdapterPallet).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SuraAdapter.width));
        convertView.findViewById(R.id.suraAdapterUpLine).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraAdapter.width * 0.03F)));
        convertView.findViewById(R.id.suraAdapterUpSpace).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraAdapter.width * 0.12F)));
        nameRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraAdapter.width * 0.7F)));
        convertView.findViewById(R.id.suraAdapterDownSpace).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraAdapter.width * 0.12F)));
        convertView.findViewById(R.id.suraAdapterDownLine).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SuraAdapter.width * 0.03F)));
        convertView.findViewById(R.id.suraAdapterSplit).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SuraAdapter.width / 5));

        // A single-colour filter keeps each image's shape but paints it in one fixed colour,
        // whatever the drawable's own colours are.
        leftImage.setColorFilter(Color.parseColor("#15444a"));
        nameImage.setColorFilter(Color.parseColor("#15444a"));
        rightImage.setColorFilter(Color.parseColor("#15444a"));

    }
}
