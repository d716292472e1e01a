/*
 * Draws a random reading for the user and shows it with the matching Quran verse. Tapping the root
 * view or the dialog button opens an info dialog. That dialog's ok button, found in the dialog's
 * own layout, runs the draw. It takes a random row from the estekhareh table, finds that page's
 * first row in arabic_text, and fills the result views. It then swaps the form for the result
 * layout and animates it in. The fields juz, sura, aya, page and interpretation carry the drawn
 * result to the Quran and share buttons. Until a draw happens they hold their initial values.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.AyaTextView;

public class EstekhareActivity extends AppCompatActivity {

    ViewGroup root;
    ViewGroup formLayout;
    ViewGroup resultLayout;
    ViewGroup footer;
    AyaTextView ayaText;
    AutoResizeTextView suraInfo;
    AutoResizeTextView resultText;
    ViewGroup quranButton;
    ViewGroup dialogButton;
    ViewGroup shareButton;
    /**
     * Location of the drawn verse, set by the dialog's ok handler and sent as extras by the Quran
     * button; each starts at 1.
     */
    int juz = 1;
    int sura = 1;
    int aya = 1;
    int page = 1;
    /**
     * Horizontal padding read from prefs in onCreate and reused for the dialog's ok button.
     */
    int padding;
    String interpretation = "بسیار خوب است.";

    final void showInfoDialog() {
        final Dialog d =
                new Dialog(this, R.style.dialogStyle);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.a_estekhare_info_dialog);
        // set parameters
        RelativeLayout mainlayout = (RelativeLayout) d.findViewById(R.id.mainlayout);
        // Every size below is a multiple of delta, so the dialog scales with screen height; e.g. a
        // 1920 px screen gives delta 9 (integer division), so 45, 135 and 99 are passed for the
        // split, row and button tags.
        int delta = AppSettings.getScreenHeight() / 200;

        AppUtils.findViewsByTag(mainlayout, "split", -1, delta * 5, null);
        AppUtils.findViewsByTag(mainlayout, "row", -1, delta * 15, null);
        AppUtils.findViewsByTag(mainlayout, "button", -1, delta * 11, null);
        ViewGroup maintextlayout = (ViewGroup) d.findViewById(R.id.maintextlayout);

        maintextlayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, delta * 50));
        // delta * 200 gives about the full screen height, less up to 199 px lost to the integer
        // division; with 1920 px it is 9 * 200 = 1800.
        mainlayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, delta * 200));

        ViewGroup ok = (ViewGroup) d.findViewById(R.id.ok);
        ok.setPadding(padding,0,padding,0);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result layout goes from GONE to VISIBLE and the footer from INVISIBLE to
                // VISIBLE, so the form is replaced rather than stacked.
                formLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                // A coarser scale than the dialog's: screen height / 100, e.g. 1920 gives 19, so
                // header and textRow get 95 and split2 gets 38.
                int delta = AppSettings.getScreenHeight() / 100;
                AppUtils.findViewsByTag(resultLayout, "header", -1, delta * 5, null);
                AppUtils.findViewsByTag(resultLayout, "split", -1, delta * 4, null);
                AppUtils.findViewsByTag(resultLayout, "split2", -1, delta * 2, null);
                AppUtils.findViewsByTag(resultLayout, "address", -1, delta * 4, null);
                AppUtils.findViewsByTag(resultLayout, "textRow", -1, delta * 5, null);
                // random() in ORDER BY with LIMIT 1 picks one row at random; column 1 is the page
                // and column 2 the text shown and shared. The reads need the table to hold at
                // least one row.
                Cursor c = G.quranDb.rawQuery("SELECT * FROM estekhareh ORDER BY random() LIMIT 1", null);
                c.moveToNext();
                page = c.getInt(1);
                interpretation = c.getString(2);
                c.close();
                // Takes the first row the query returns for the drawn page; columns 5, 1, 2 and 8
                // give juz, sura, aya and the verse text.
                Cursor c2 = G.quranDb.rawQuery("SELECT * FROM arabic_text WHERE page=" + page + " LIMIT 1", null);
                c2.moveToNext();
                juz = c2.getInt(5);
                sura = c2.getInt(1);
                aya = c2.getInt(2);
                String ayaTextString = c2.getString(8);
                // Texts under 30 characters get delta * 5 for the "reslut" tag, longer ones twice
                // that, e.g. 95 vs 190 on a 1920 px screen.
                if(interpretation.length() < 30)
                  AppUtils.findViewsByTag(resultLayout, "reslut", -1, delta * 5, null);
                else
                    AppUtils.findViewsByTag(resultLayout, "reslut", -1, delta * 10, null);

                ayaText.setText(ayaTextString);
                // sura is 1-based while G.suras is indexed from 0, so sura 2 reads G.suras.get(1).
                suraInfo.setText(G.suras.get(sura - 1).name + "/" + aya);
                resultText.setText(interpretation);
                c2.close();
                // All six animations last 1000 ms and start together. The top parts fade in moving
                // down, the result text and bottom move up, and the footer only fades.
                YoYo.AnimationComposer resultTopAnim= YoYo.with(Techniques.FadeInDown);
                resultTopAnim.duration(1000);
                resultTopAnim.playOn(findViewById(R.id.resulttop));

                YoYo.AnimationComposer ayaTextAnim= YoYo.with(Techniques.FadeInDown);
                ayaTextAnim.duration(1000);
                ayaTextAnim.playOn(ayaText);

                YoYo.AnimationComposer suraInfoAnim= YoYo.with(Techniques.FadeInDown);
                suraInfoAnim.duration(1000);
                suraInfoAnim.playOn(suraInfo);

                YoYo.AnimationComposer resultTextAnim= YoYo.with(Techniques.FadeInUp);
                resultTextAnim.duration(1000);
                resultTextAnim.playOn(resultText);

                YoYo.AnimationComposer resultBottomAnim= YoYo.with(Techniques.FadeInUp);
                resultBottomAnim.duration(1000);
                resultBottomAnim.playOn(findViewById(R.id.result_bottom));

                YoYo.AnimationComposer footerAnim= YoYo.with(Techniques.FadeIn);
                footerAnim.duration(1000);
                footerAnim.playOn(footer);

                // The dialog closes only after the result has been filled in and the animations
                // started.
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_estekhare);
        root = (ViewGroup) findViewById(R.id.root);
        formLayout = (ViewGroup) findViewById(R.id.formLayout);
        resultLayout = (ViewGroup) findViewById(R.id.resultLayout);
        footer = (ViewGroup) findViewById(R.id.footer);
        ayaText = (AyaTextView) findViewById(R.id.ayaText);
        suraInfo = (AutoResizeTextView) findViewById(R.id.suraInfo);
        resultText = (AutoResizeTextView) findViewById(R.id.resultText);
        quranButton = (ViewGroup) findViewById(R.id.ok);
        dialogButton = (ViewGroup) findViewById(R.id.dialogButton);
        shareButton = (ViewGroup) findViewById(R.id.shareButton);
        if (AppSettings.getAyaFontName().equals("Uthman"))
            resultText.setTypeface(G.loadFont(this,"QuranFont.ttf"));

        // Starting state: only the form shows. INVISIBLE keeps the footer's space in the layout,
        // unlike GONE.
        formLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        footer.setVisibility(View.INVISIBLE);
        // Defaults to 0 when the pref is missing. The root gets the full value on each side, the
        // three buttons half; e.g. 40 gives 20.
        padding = G.prefs.getInt("menuButtonWidthPadd",0);
        root.setPadding(padding,0,padding,0);
        quranButton.setPadding(padding/2,0,padding/2,0);
        dialogButton.setPadding(padding/2,0,padding/2,0);
        shareButton.setPadding(padding/2,0,padding/2,0);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
        // A tap anywhere on the root also opens the dialog, not only the dialog button.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
        quranButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the last drawn location, or all 1s if no draw has happened yet.
                Intent intent = new Intent(EstekhareActivity.this, QuranActivity.class);
                intent.putExtra("page", page);
                intent.putExtra("sura", sura);
                intent.putExtra("aya", aya);
                intent.putExtra("juz", juz);
                intent.putExtra("hint", true);
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text joins the interpretation and the sura name/aya on separate
                // lines, using the same 1-based lookup as the result view.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "نتیجه استخاره:\n" + interpretation + "\n" + G.suras.get(sura - 1).name + "/" + aya);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "ارسال به"));
            }
        });
    }
}
