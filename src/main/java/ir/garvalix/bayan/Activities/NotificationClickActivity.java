/*
 * Handles a tap on a notification in one of two ways. With a "dialog_json" extra, it builds a
 * styled dialog. Its colors come from the JSON, its texts from other extras, and its image is
 * downloaded on a worker thread, after which the dialog is shown through G.handler. A tap on the
 * footer opens a store page and logs the click. Without that extra, it builds an intent from the
 * "view", "data" and optional "package" extras and starts it. The activity finishes when that work
 * is done, when the dialog is cancelled, or when an error is caught.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent goes through onNewIntent, so the first launch and any later
        // delivery share one path.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(final Intent i)
    {
        if (i==null) return;
        try
        {
            if (i.hasExtra("dialog_json"))
            {
                try
                {
                    final JSONObject obj=new JSONObject(i.getStringExtra("dialog_json"));
                    final Dialog dialog=new Dialog(this,R.style.Dialog_UZN);
                    // Screen height is split into 15 units that size the tagged rows. For example,
                    // 1500 px gives 100, so split rows get 33, split-half rows get 16 (100/2/3 in
                    // integer math), the header 115, bars 100, the image 200 and the text 800.
                    int heightPart = AppSettings.getScreenHeight() / 15;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_splash);

                    ViewGroup group=((ViewGroup) dialog.findViewById(R.id.dialogBody));
                    AppUtils.findViewsByTag(group, "split", -1, heightPart / 3,null);
                    AppUtils.findViewsByTag(group,"split-half", -1, heightPart/2/3,null);
                    AppUtils.findViewsByTag(group,"header", -1, (int)(1.15 * heightPart),null);
                    AppUtils.findViewsByTag(group, "bar", -1, heightPart,null);
                    AppUtils.findViewsByTag(group,"image", -1, 2 * heightPart,null);
                    AppUtils.findViewsByTag(group,"text", -1, 8 * heightPart, null);

                    // Each color is an eight-hex-digit ARGB string such as FFD5242B, parsed below.
                    String header_color = AppUtils.getStringOrDefault(obj, "header_color", "FFD5242B");
                    String footer_color = AppUtils.getStringOrDefault(obj, "footer_color", "FF46A349");
                    String t_back_color = AppUtils.getStringOrDefault(obj, "t_back_color", "FFFFFFFF");
                    String t_header_color = AppUtils.getStringOrDefault(obj, "t_header_color", "FF000000");
                    String t_footer_color = AppUtils.getStringOrDefault(obj, "t_footer_color", "FFFFFFFF");

                    String back_color = i.getStringExtra("back_color");
                    ((ViewGroup)dialog.findViewById(R.id.dialogBody)).setBackgroundColor((int) Long.parseLong(back_color, 16));
                    // Values like FFD5242B exceed Integer.MAX_VALUE, so Integer.parseInt would
                    // throw. Parsing as a long and casting to int keeps the low 32 bits as the
                    // signed ARGB int the view expects. back_color comes from the intent rather
                    // than the JSON; if it is missing, parseLong(null) throws and the outer catch
                    // finishes the activity.
                    dialog.findViewById(R.id.dialogHeaderBar).setBackgroundColor((int)Long.parseLong(header_color,16));
                    dialog.findViewById(R.id.dialogFooterBar).setBackgroundColor((int)Long.parseLong(footer_color,16));

                    final AutoResizeTextView headerText=(AutoResizeTextView)dialog.findViewById(R.id.dialogHeader);
                    AutoResizeTextView bodyText=(AutoResizeTextView)dialog.findViewById(R.id.dialogBodyText);
                    AutoResizeTextView footerText=(AutoResizeTextView)dialog.findViewById(R.id.dialogFooter);
                    bodyText.setTextColor((int) Long.parseLong(t_back_color,16));
                    headerText.setTextColor((int)Long.parseLong(t_header_color,16));
                    footerText.setTextColor((int)Long.parseLong(t_footer_color,16));
                    headerText.setText(i.getStringExtra("title"));
                    bodyText.setText(i.getStringExtra("desc"));
                    footerText.setText(i.getStringExtra("ticker"));

                    // The bitmap download stays off the main thread, and the dialog is shown only
                    // after it returns.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            String bigPic = i.getStringExtra("big_image");
                            Bitmap bm = null;
                            // Only values starting with "http" are fetched; any other value leaves
                            // bm null, so the image view is cleared.
                            if (bigPic.startsWith("http")) bm = AppUtils.downloadBitmap(NotificationClickActivity.this, bigPic, bigPic);
                            ((ImageView) dialog.findViewById(R.id.dialogImage)).setImageBitmap(bm);

                            final String url = i.getStringExtra("url");
                            final String market = i.getStringExtra("market");
                            final int id = i.getIntExtra("id", 0);

                            dialog.findViewById(R.id.dialogFooterBar).setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    String data;
                                    // With a null or empty url, a footer tap only logs the click
                                    // and cancels the dialog.
                                    if (url != null && !url.isEmpty())
                                    {

                                        // For a Play Store link, everything after the first "id="
                                        // is the package name. For example,
                                        // ".../details?id=com.example.app" gives
                                        // "com.example.app". Other urls are used whole.
                                        if (url.contains("play.google.com"))
                                        {
                                            String find = "id=";
                                            data = url.substring(url.indexOf(find) + find.length());
                                        } else
                                        {
                                            data = url;
                                        }
                                        Intent i = null;
                                        if (market.equals("cafebazaar"))
                                        {
                                            i = new Intent(Intent.ACTION_EDIT);
                                            i.setData(Uri.parse("bazaar://details?id=" + data));
                                        } else if (market.equals("googleplay"))
                                        {
                                            i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(url));
                                        }
                                        // A failed launch is ignored so the click is still logged
                                        // and the dialog still closes.
                                        try
                                        {
                                            startActivity(i);
                                        } catch (Exception ignored)
                                        {

                                        }
                                    }
                                    AppUtils.logClick(id);
                                    // Cancelling fires the cancel listener set below, which
                                    // finishes the activity.
                                    dialog.cancel();
                                }
                            });
                            // Showing a dialog has to happen on the UI thread, so it is posted
                            // through G.handler instead of being called from this worker thread.
                            G.handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dialog.show();
                                }
                            });
                            // Closes this activity once the dialog is cancelled, whether by the
                            // footer tap or by back, so no empty screen is left behind.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                            {
                                @Override
                                public void onCancel(DialogInterface dialog)
                                {
                                    finish();
                                }
                            });
                        }
                    }).start();
                }
                catch (JSONException e)
                {
                    // Unparseable dialog JSON shows nothing and simply closes the activity.
                    e.printStackTrace();
                    finish();
                }
            } else
            {
                try
                {
                    // The action comes from "view" and the data URI from "data"; "package", when
                    // present, limits which app may handle the intent.
                    Intent in = new Intent(i.getExtras().getString("view"));
                    in.setData(Uri.parse(i.getExtras().getString("data")));
                    if (i.getExtras().containsKey("package")) in.setPackage(i.getExtras().getString("package"));
                    startActivity(in);
                    // Logged only after startActivity returns without throwing, so a failed launch
                    // records no click.
                    AppUtils.logClick(i.getExtras().getInt("id", 0));
                }
                catch (Exception e) {e.printStackTrace();}
                // Finishes whether or not the launch succeeded.
                finish();
            }
        }
        catch (Exception e)
        {
            // Catches failures outside the inner handlers, such as a missing or malformed color
            // extra, and closes the activity.
            e.printStackTrace();
            finish();
        }
    }
}
