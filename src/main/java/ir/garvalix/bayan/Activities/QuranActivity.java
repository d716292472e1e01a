/*
 * Runs the Quran reader screen. It starts and binds AudioService, shows the page pager and drives
 * the playback controls, the progress bar, fullscreen switching and a go-to dialog for picking a
 * reading range. Most state is held in static fields: the current juz, page, sura and aya, the
 * pager and its adapter, the control views, audioService and readingPosition. This lets the static
 * methods work without an activity reference. Range and go-to lookups query the arabic_text table
 * through G.quranDb and copy one matching row into readingPosition or into the dialog's spinners.
 * On destroy the reader stops audio, releases the service and saves the last visited position to
 * preferences.
 */
package ir.garvalix.bayan.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Services.AudioService;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.QuranViewPager;
import ir.garvalix.bayan.Views.SlidingUpPanelLayout;
import ir.garvalix.bayan.adapters.QuranPagerAdapter;
import ir.garvalix.bayan.listeners.PageListener;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.io.File;
import java.util.ArrayList;

public class QuranActivity extends AppCompatActivity
{
	/**
	 * Static, like the other view and state fields below, so the static methods in this class can
	 * reach it without holding the activity.
	 */
	public static QuranViewPager viewPager;

	static boolean reapplyFontsPending;

	public static int playMode;

	/**
	 * Reader position shared by the static methods; restartReader passes these as extras, and
	 * updateRangeText and onDestroy read currentJuz.
	 */
	public static int  currentPage;
	public static int  currentJuz;
	public static int  currentSura;
	public static int  currentAya;

	public static int ayaRepeatCount = 1;

	public static boolean showListTranslation = true;

	public static ImageView playButton;
	public static QuranPagerAdapter pageAdapter;
	public static NumberProgressBar downloadProgress;

	/**
	 * Range being read; updateRangeText fills its from and to fields, its enabled flag and its
	 * rangeText.
	 */
	public static PeriodPlayState readingPosition;
	public static boolean showHintOnOpen;

	public static PageViewType viewMode;

	/**
	 * A single listener for the whole class; skipToPreviousAya calls its goToNextPage when it
	 * steps back past the first sura on a page.
	 */
	public static PageListener playbackListener = new QuranActivity$1();

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// bindService gives this activity a connection, and startService keeps the service started
		// on its own; onDestroy undoes both with unbindService and stopService.
		serviceIntent = new Intent(this, AudioService.class);
		serviceIntent.setAction("ir.bayan.quran.action.startforeground");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		startService(serviceIntent);

		if(AppSettings.getPageViewType() == PageViewType.SURA && AppSettings.getAyaFontName().equals("Uthman"))
			MenuActivity.checkPagesAndDownload(this, true);

		// Translucent status bar and fullscreen window
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		setContentView(R.layout.activity_quran);

		// The setup wires the views of this window, so it runs on the UI thread after onCreate.
		uiHandler.post(new QuranActivity$18(this));

		// A failure here is only printed, and creation goes on.
		try
		{
			G.helper.setDataSource("");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Fills the start or end of the reading range from the given page and shows the range text
	static String updateRangeText(String limitType, boolean isStart, QuranPageFragment page, AutoResizeTextView view)
	{
		// A null page leaves readingPosition untouched. Otherwise the range is marked enabled
		// before the limit is applied, and only the end case no-limit turns it off again.
		if(page != null)
		{
			readingPosition.enabled = true;
			if(isStart)
			{
				// Each start limit copies one matching row into the from fields. The aya case
				// matches the page's exact aya inside currentJuz, and the juz case uses currentJuz
				// rather than a field of the page.
				switch(limitType)
				{
					case "aya":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE juz="
								+ currentJuz + " AND page=" + page.page + " AND sura=" + page.sura + " AND aya=" + page.aya + " LIMIT 1",
								null);
						// No matching row leaves the from fields as they were; the cursor is
						// closed either way.
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.fromJuz = cursor.getInt(0);
							readingPosition.fromPage = cursor.getInt(1);
							readingPosition.fromSurah = cursor.getInt(2);
							readingPosition.fromAyah = cursor.getInt(3);
							readingPosition.fromIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "page":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE page="
								+ page.page + " LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.fromJuz = cursor.getInt(0);
							readingPosition.fromPage = cursor.getInt(1);
							readingPosition.fromSurah = cursor.getInt(2);
							readingPosition.fromAyah = cursor.getInt(3);
							readingPosition.fromIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "sura":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE sura="
								+ page.sura + " LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.fromJuz = cursor.getInt(0);
							readingPosition.fromPage = cursor.getInt(1);
							readingPosition.fromSurah = cursor.getInt(2);
							readingPosition.fromAyah = cursor.getInt(3);
							readingPosition.fromIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "hizb":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE hizb="
								+ page.hizb + " LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.fromJuz = cursor.getInt(0);
							readingPosition.fromPage = cursor.getInt(1);
							readingPosition.fromSurah = cursor.getInt(2);
							readingPosition.fromAyah = cursor.getInt(3);
							readingPosition.fromIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "juz":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE juz="
								+ currentJuz + " LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.fromJuz = cursor.getInt(0);
							readingPosition.fromPage = cursor.getInt(1);
							readingPosition.fromSurah = cursor.getInt(2);
							readingPosition.fromAyah = cursor.getInt(3);
							readingPosition.fromIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					// other and any unknown type leave the start unchanged, but the range text is
					// still rebuilt below.
					case "other":
					default:
						break;
				}
			}
			else
			{
				switch(limitType)
				{
					// no-limit disables the range and sets the end to fixed values: juz 30, page
					// 604, sura 114, aya 6, index 6236.
					case "no-limit":
						readingPosition.enabled = false;
						readingPosition.toJuz = 30;
						readingPosition.toPage = 604;
						readingPosition.toSurah = 114;
						readingPosition.toAyah = 6;
						readingPosition.toIndex = 6236;
						break;
					case "page":
					{
						// ORDER BY index DESC LIMIT 1 picks the highest-index row of the unit, so
						// each end limit lands on the unit's last aya rather than its first.
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE page="
								+ page.page + " ORDER BY \"index\" DESC LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.toJuz = cursor.getInt(0);
							readingPosition.toPage = cursor.getInt(1);
							readingPosition.toSurah = cursor.getInt(2);
							readingPosition.toAyah = cursor.getInt(3);
							readingPosition.toIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "sura":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE sura="
								+ page.sura + " ORDER BY \"index\" DESC LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.toJuz = cursor.getInt(0);
							readingPosition.toPage = cursor.getInt(1);
							readingPosition.toSurah = cursor.getInt(2);
							readingPosition.toAyah = cursor.getInt(3);
							readingPosition.toIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "hizb":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE hizb="
								+ page.hizb + " ORDER BY \"index\" DESC LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.toJuz = cursor.getInt(0);
							readingPosition.toPage = cursor.getInt(1);
							readingPosition.toSurah = cursor.getInt(2);
							readingPosition.toAyah = cursor.getInt(3);
							readingPosition.toIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "juz":
					{
						Cursor cursor = G.quranDb.rawQuery("SELECT juz,page,sura,aya,\"index\" FROM arabic_text WHERE juz="
								+ currentJuz + " ORDER BY \"index\" DESC LIMIT 1", null);
						if(cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							readingPosition.toJuz = cursor.getInt(0);
							readingPosition.toPage = cursor.getInt(1);
							readingPosition.toSurah = cursor.getInt(2);
							readingPosition.toAyah = cursor.getInt(3);
							readingPosition.toIndex = cursor.getInt(4);
						}
						cursor.close();
						break;
					}
					case "other":
					default:
						break;
				}
			}

			// Example: a start at index 300 and an end at index 120 call
			// PeriodPlayState.swapPeriodPlay before the text is built.
			if(readingPosition.fromIndex > readingPosition.toIndex)
			{
				PeriodPlayState.swapPeriodPlay();
			}

			// Sura numbers are 1-based, so G.suras is read at number minus one; for example,
			// fromSurah 2 reads G.suras.get(1). Aya numbers go through AppUtils.toArabicDigits.
			readingPosition.rangeText = "\u0627\u0632 \u0622\u06cc\u0647 " + AppUtils.toArabicDigits(readingPosition.fromAyah) + " \u0633\u0648\u0631\u0647 "
					+ G.suras.get(readingPosition.fromSurah - 1).name + " \u062a\u0627 \u0622\u06cc\u0647 " + AppUtils.toArabicDigits(readingPosition.toAyah)
					+ " \u0633\u0648\u0631\u0647 " + G.suras.get(readingPosition.toSurah - 1).name;
			view.setText(readingPosition.rangeText);
		}
		return "";
	}

	@SuppressLint("SetTextI18n")
	public static void updateProgress(int current, int total)
	{
		// Both arguments at -1 are a special case that shows a fixed status text and resets the
		// bar to 0. Otherwise, for current 75 and total 300, the text is formatDuration(75) + "/"
		// + formatDuration(300) and the bar moves to 75.
		if(total == -1 && current == -1)
		{
			progressText.setText("\u062f\u0631\u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f");
			progressSeekBar.setProgress(0);
		}
		else
		{
			progressText.setText(AppUtils.formatDuration(current) + "/" + AppUtils.formatDuration(total));
			progressSeekBar.setProgress(current);
		}
	}

	public static void restartReader(Activity activity)
	{
		// Restarts only when the pager has a current fragment. The new instance gets the static
		// position plus hint=true as extras. This instance finishes first, then audio stops, then
		// the new activity starts.
		QuranPageFragment page = getCurrentPage();
		if(page != null)
		{
			Intent i = new Intent(activity, QuranActivity.class);
			i.putExtra("page", currentPage);
			i.putExtra("sura", currentSura);
			i.putExtra("aya", currentAya);
			i.putExtra("juz", currentJuz);
			i.putExtra("hint", true);
			activity.finish();
			audioService.stop();
			activity.startActivity(i);
		}
	}

	public static void setCompletionListener(MediaPlayer.OnCompletionListener completionListener)
	{
		// audioService must already be set; otherwise this throws NullPointerException.
		audioService.completionListener = completionListener;
	}

	static void toggleFullscreen(QuranActivity activity)
	{
		// The setting is flipped inside each branch, so consecutive calls alternate between
		// entering and leaving fullscreen.
		if(!AppSettings.isFullScreen())
		{
			AppSettings.setFullScreen(true);
			// In fullscreen the reader gets layout weight 0.97 and the controls and footer are
			// hidden; leaving fullscreen restores weight 0.80312 and shows them again.
			activity.readerPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.97F));
			activity.controlsPanel.setVisibility(View.GONE);
			activity.footerPanel.setVisibility(View.GONE);
			activity.fullscreenToggle.setVisibility(View.VISIBLE);
			// The exit toggle is sized from the screen and pinned bottom-left. On a 1080 by 1920
			// screen it is 108 by 96 pixels.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (AppSettings.getScreenWidth() * 0.1),
					(int) (AppSettings.getScreenHeight() * 0.05));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			activity.fullscreenToggle.setLayoutParams(params);
			activity.fullscreenToggle.setImageResource(R.drawable.fullscreen_exit);
			// The pager height is read before the new layout takes effect and is handed to the
			// resize task. The step counter is passed as a one-element array, a mutable holder the
			// task can update. The task first runs after 50 ms.
			int height = viewPager.getHeight();
			int[] step = {0};
			QuranActivity$16 resizeTask = new QuranActivity$16(activity, step, height);
			uiHandler.postDelayed(resizeTask, 50L);
		}
		else
		{
			AppSettings.setFullScreen(false);
			activity.controlsPanel.setVisibility(View.VISIBLE);
			activity.footerPanel.setVisibility(View.VISIBLE);
			activity.fullscreenToggle.setVisibility(View.GONE);
			activity.readerPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.80312F));
			int height = viewPager.getHeight();
			int[] step = {0};
			QuranActivity$17 resizeTask = new QuranActivity$17(activity, step, height);
			uiHandler.postDelayed(resizeTask, 50L);
		}
	}

	// Looks up the typed or selected position and moves the other go-to fields to it
	static void syncGoToFields(QuranActivity activity, int type, String value, AnimSpinner juzSpinner, AnimSpinner hizbSpinner,
			AnimSpinner suraSpinner, AnimSpinner ayaSpinner, EditText pageText, ArrayList<String> ayaList)
	{
		try
		{
			// Null or empty input does nothing. Non-numeric text throws NumberFormatException,
			// which the catch below prints.
			if(value != null && !value.equals(""))
			{
				int number = Integer.parseInt(value.trim());
				String selection;
				// type picks the column: 1 page, 2 juz, 3 hizb, 4 sura, and 5 aya within the sura
				// chosen in suraSpinner (its 0-based item plus one). Any other type returns
				// without a query. Example: type 4 with value "2" queries sura=2.
				switch(type)
				{
					case 1:
						selection = "page=" + number;
						break;
					case 2:
						selection = "juz=" + number;
						break;
					case 3:
						selection = "hizb=" + number;
						break;
					case 4:
						selection = "sura=" + number;
						break;
					case 5:
						selection = "aya=" + number + " AND sura=" + (suraSpinner.getCurrentItem() + 1);
						break;
					default:
						return;
				}
				Cursor cursor = G.quranDb.rawQuery("SELECT juz,hizb,sura,aya,page FROM arabic_text WHERE " + selection + " LIMIT 1",
						null);
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					// Database numbers are 1-based and spinner items 0-based, hence the minus
					// ones. The aya spinner is refilled for the found sura before the items are
					// selected, so the aya position falls inside that sura's list.
					int suraPos = cursor.getInt(2) - 1;
					fillAyaSpinner(ayaList, suraPos, ayaSpinner);
					juzSpinner.setCurrentItem(cursor.getInt(0) - 1);
					hizbSpinner.setCurrentItem(cursor.getInt(1) - 1);
					suraSpinner.setCurrentItem(suraPos);
					ayaSpinner.setCurrentItem(cursor.getInt(3) - 1);
					// When the page field started the sync (type 1), its text is left alone.
					// Otherwise the found page is written while textWatcherEnabled is false, so
					// code that checks the flag can tell the change came from here.
					if(type != 1)
					{
						activity.textWatcherEnabled = false;
						pageText.setText(String.valueOf(cursor.getInt(4)));
						activity.textWatcherEnabled = true;
					}
				}
				cursor.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	static void ensureOneChecked(QuranActivity activity, DialogCheckbox first, DialogCheckbox second,
			DialogCheckbox third)
	{
		// Keeps at least one of the three boxes checked: if all are unchecked, the first is
		// checked again and a short toast is shown.
		if(!first.isChecked() && !second.isChecked() && !third.isChecked())
		{
			first.setChecked(true);
			Toast.makeText(activity,
					"\u062d\u062f\u0627\u0642\u0644 \u0628\u0627\u06cc\u062f \u06cc\u06a9 \u0645\u0648\u0631\u062f \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0648\u062f.",
					Toast.LENGTH_SHORT).show();
		}
	}

	static void showGoToDialog(QuranActivity activity, boolean isStart, AutoResizeTextView view)
	{
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_period_jump);
		RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.popup_layout);
		int padding = G.prefs.getInt("menuButtonWidthPadd", 0);
		EditText pageText = (EditText) dialog.findViewById(R.id.edtJumpPage);
		ViewGroup goButton = (ViewGroup) dialog.findViewById(R.id.okButton);
		pageText.setPadding(padding, 0, padding, 0);
		goButton.setPadding(padding, 0, padding, G.prefs.getInt("menuButtonHeightPadd", 0) * 2);
		AnimSpinner juzSpinner = (AnimSpinner) dialog.findViewById(R.id.spinnerJumpJuz);
		AnimSpinner hizbSpinner = (AnimSpinner) dialog.findViewById(R.id.spinnerJumpHizb);
		AnimSpinner suraSpinner = (AnimSpinner) dialog.findViewById(R.id.spinnerRangeSura);
		AnimSpinner ayaSpinner = (AnimSpinner) dialog.findViewById(R.id.spinnerRangeAya);
		int unit = AppSettings.getScreenHeight() / 200;
		AppUtils.findViewsByTag(layout, "header", -1, unit * 15, null);
		AppUtils.findViewsByTag(layout, "split", -1, unit * 5, null);
		AppUtils.findViewsByTag(layout, "split2", -1, unit * 10, null);
		AppUtils.findViewsByTag(layout, "textRow", -1, unit * 10, null);
		AppUtils.findViewsByTag(layout, "input", -1, unit * 11, null);
		AppUtils.findViewsByTag(layout, "button", -1, unit * 15, null);
		AppUtils.findViewsByTag(layout, "line", -1, unit / 2, null);
		((ViewGroup) dialog.findViewById(R.id.squareLayout)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, unit * 120));
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, unit * 200));

		// One list object backs ayaSpinner's adapter and is also handed to the listeners below,
		// which may change it.
		ArrayList<String> ayaList = new ArrayList<>();
		suraSpinner.setOnItemClickListener(new QuranActivity$2(activity, ayaList, ayaSpinner));

		ArrayList<String> suraList = new ArrayList<>();
		for(SuraInfo sura : G.suras)
		{
			suraList.add(AppUtils.toArabicDigits(sura.id) + ". " + sura.name);
		}
		suraSpinner.setAdapter(suraList);
		suraSpinner.setCurrentItem(0);

		// Until a sura is chosen, the aya spinner holds entries 1 to 7; the sura spinner starts at
		// item 0.
		for(int i = 1; i <= 7; i++)
		{
			ayaList.add(AppUtils.toArabicDigits(i));
		}
		ayaSpinner.setAdapter(ayaList);
		ayaSpinner.setCurrentItem(0);

		ArrayList<String> juzList = new ArrayList<>();
		// The juz spinner offers 1 to 30 and the hizb spinner 1 to 120, each starting at item 0,
		// which stands for number 1.
		for(int i = 1; i <= 30; i++)
		{
			juzList.add(AppUtils.toArabicDigits(i));
		}
		juzSpinner.setAdapter(juzList);
		juzSpinner.setCurrentItem(0);

		ArrayList<String> hizbList = new ArrayList<>();
		for(int i = 1; i <= 120; i++)
		{
			hizbList.add(AppUtils.toArabicDigits(i));
		}
		hizbSpinner.setAdapter(hizbList);
		hizbSpinner.setCurrentItem(0);

		// Each field gets a listener that holds the other fields and ayaList. goButton's listener
		// is given isStart, the dialog and the range text view.
		pageText.addTextChangedListener(new QuranActivity$3(activity, pageText, juzSpinner, hizbSpinner, suraSpinner, ayaSpinner, ayaList));
		juzSpinner.setOnItemClickListener(new QuranActivity$4(activity, juzSpinner, hizbSpinner, suraSpinner, ayaSpinner, pageText, ayaList));
		hizbSpinner.setOnItemClickListener(new QuranActivity$5(activity, hizbSpinner, juzSpinner, suraSpinner, ayaSpinner, pageText,
				ayaList));
		suraSpinner.setOnItemClickListener(new QuranActivity$6(activity, suraSpinner, juzSpinner, hizbSpinner, ayaSpinner, pageText,
				ayaList));
		ayaSpinner.setOnItemClickListener(new QuranActivity$7(activity, ayaSpinner, juzSpinner, hizbSpinner, suraSpinner, pageText,
				ayaList));
		goButton.setOnClickListener(new QuranActivity$8(activity, suraSpinner, ayaSpinner, isStart, juzSpinner, dialog, view));
		dialog.show();
	}

	public static void setNotificationText(String text)
	{
		// A null text is ignored, and the service keeps its previous subText.
		if(text != null)
			audioService.subText = text;
	}

	public static QuranPageFragment getPageAt(int pos)
	{
		// pos is an offset from the pager's current item, such as -1 or 1. Any exception, such as
		// an unset adapter or a result that is not a QuranPageFragment, yields null.
		QuranPageFragment page = null;
		try
		{
			page = (QuranPageFragment) pageAdapter.getFragment(viewPager.getCurrentItem() + pos);
		}
		catch(Exception ignore)
		{
		}
		return page;
	}

	// Voice translation is available only for two translations; switch to one of them before restarting
	static void checkTranslationVoice(QuranActivity activity)
	{
		// In loop mode with any other translation name, the toast shows for 2500 ms and the
		// setting switches to fa_makarem. QuranActivity$10 then runs after the same 2500 ms.
		// Otherwise the reader restarts at once.
		if(AppSettings.isAyaLoopMode() && !AppSettings.getTransTypeName().equals("fa_makarem")
				&& !AppSettings.getTransTypeName().equals("fa_fooladvand"))
		{
			AppUtils.showCustomToast(activity,
					"\u062a\u0631\u062c\u0645\u0647 \u06af\u0648\u06cc\u0627 \u062a\u0646\u0647\u0627 \u0628\u0631\u0627\u06cc \u0622\u06cc\u062a \u0627\u0644\u0644\u0647 \u0627\u0644\u0639\u0638\u0645\u06cc \u0645\u06a9\u0627\u0631\u0645 \u0648 \u0622\u0642\u0627\u06cc \u0641\u0648\u0644\u0627\u062f\u0648\u0646\u062f \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a.",
					2500, 2);
			AppSettings.setTransTypeName("fa_makarem");
			uiHandler.postDelayed(new QuranActivity$10(activity), 2500L);
		}
		else
		{
			restartReader(activity);
		}
	}

	static void fillAyaSpinner(ArrayList<String> ayaList, int sura, final AnimSpinner spinner)
	{
		// The list is cleared and refilled with 1 up to the sura's ayaCount, where sura is a
		// 0-based index into G.suras. Example: index 0 with ayaCount 7 gives seven entries with
		// item 0 selected.
		ayaList.clear();
		for(int i = 1; i <= G.suras.get(sura).ayaCount; i++)
		{
			int ayaNo = i;
			ayaList.add(AppUtils.toArabicDigits(ayaNo));
			spinner.setAdapter(ayaList);
			spinner.setCurrentItem(0);
		}
	}

	public static void setPlayToggle(boolean playOrPause)
	{
		if(playOrPause)
			playToggle.setImageResource(R.drawable.pause_icon);
		else
			playToggle.setImageResource(R.drawable.play_icon);

		// The tag records the shown state as a Boolean for code that reads it later.
		playToggle.setTag(playOrPause);
	}

	public static void showMode(int mode)
	{
		// Mode 3 shows only modeBar and gives playToggle its click listener. Any other mode shows
		// the middle and bottom bars and resets the toggle to the play icon.
		if(mode == 3)
		{
			modeBar.setVisibility(View.VISIBLE);
			middleBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);

			playToggle.setOnClickListener(new QuranActivity$12());
		}
		else
		{
			modeBar.setVisibility(View.GONE);
			middleBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);

			setPlayToggle(false);
		}
	}

	static SeekBar progressSeekBar;
	static AutoResizeTextView progressText;

	boolean resumeFlag;
	/**
	 * Created when the class loads, so it posts to the looper of the thread that loaded the class.
	 * Every post in this class uses it, except expandPanel's, which uses G.handler.
	 */
	static Handler uiHandler = new Handler();

	public static QuranPageFragment getCurrentPage()
	{
		QuranPageFragment page = null;
		try
		{
			// Any exception, for example before pageAdapter or viewPager is set, gives null, so
			// callers check for null.
			page = (QuranPageFragment) pageAdapter.getFragment(viewPager.getCurrentItem());
		}
		catch(Exception ignore)
		{
		}
		return page;
	}

	static SlidingUpPanelLayout slidingPanel;
	static ImageView repeatButton;
	static LinearLayout middleBar;
	static LinearLayout bottomBar;
	static LinearLayout modeBar;
	static ImageView playToggle;
	static AutoResizeTextView subText;
	static AutoResizeTextView titleText;

	boolean hintLoaded;

	@SuppressLint("SetTextI18n")
	public static void initProgressBar(int totalSeconds)
	{
		// The bar's max is set to totalSeconds, so later updateProgress values share its scale.
		// The seek and repeat listeners are then attached.
		progressText.setText(AppUtils.formatDuration(0) + "/" + AppUtils.formatDuration(totalSeconds));
		progressSeekBar.setMax(totalSeconds);
		progressSeekBar.setProgress(0);
		progressSeekBar.setOnSeekBarChangeListener(new QuranActivity$13());

		repeatButton.setOnClickListener(new QuranActivity$14());
	}

	public static void startPlayback()
	{
		// Both transport calls go through audioService and then refresh the control icons through
		// updateControlButtons.
		audioService.play(true);
		updateControlButtons();
	}

	public static void pausePlayback()
	{
		audioService.pause();
		updateControlButtons();
	}

	public static void startPlayingCurrent()
	{

		// The steps run in this order: notification, prepare, audio focus, start. An exception at
		// any of them skips the rest, including the icon updates inside the try.
		AudioService audioService = QuranActivity.audioService;
		try
		{
			audioService.updateNotification();
			G.helper.prepare();
			audioService.audioFocus.requestFocus();
			G.helper.start();

			updatePlayButton();
			updateControlButtons();
		}
		catch(Exception e)
		{
			// On any failure while preparing or starting, the audio file at the helper's path (if it
			// has one) is deleted and playback is stopped.
			if(G.helper.getDataSource(false) != null)
				new File(G.helper.getDataSource(false)).delete();
			togglePlayback();
			e.printStackTrace();
		}
		// Runs after both success and failure, so the controls match the final playing state.
		updateControlButtons();
	}

	public static void updateControlButtons()
	{
		// Tag 2 marks the playing layout and 1 the idle one. Once playing with tag 2, repeated
		// calls skip the work and do not replay the animations.
		if(!G.helper.isPlaying() || (Integer) mainControl.getTag() != 2)
		{
			// imageId stays 0 when not playing. Repeat counts 1 to 5 pick their own image, and
			// any other count uses the default.
			int imageId = 0;
			if(G.helper.isPlaying())
			{
				mainControl.setTag(2);
				switch(AppSettings.getRepeatCount())
				{
					case 1:
						imageId = R.drawable.reply1;
						break;
					case 2:
						imageId = R.drawable.reply2;
						break;
					case 3:
						imageId = R.drawable.reply3;
						break;
					case 4:
						imageId = R.drawable.reply4;
						break;
					case 5:
						imageId = R.drawable.reply5;
						break;
					default:
						imageId = R.drawable.reply_idn;
						break;
				}

			}
			else
			{
				mainControl.setTag(1);
			}

			// All three controls slide out over 500 ms. QuranActivity$15 receives imageId and runs
			// after 350 ms, before the slide-out ends.
			YoYo.AnimationComposer aLeft = YoYo.with(Techniques.SlideOutDown);
			aLeft.duration(500);
			aLeft.playOn(mainControl);

			YoYo.AnimationComposer aRight = YoYo.with(Techniques.SlideOutRight);
			aRight.duration(500);
			aRight.playOn(rightControl);

			YoYo.AnimationComposer aUp = YoYo.with(Techniques.SlideOutLeft);
			aUp.duration(500);
			aUp.playOn(leftControl);

			uiHandler.postDelayed(new QuranActivity$15(imageId), 350);
		}
	}

	static ImageView forwardButton;
	static ImageView backwardButton;

	static ImageView mainControl;
	static ImageView leftControl;
	static ImageView rightControl;

	public static boolean isPlayerPaused()
	{
		return G.helper.paused;
	}

	public static void resetState()
	{
	}

	public static void togglePlayback()
	{
		// With no current page, only the play icon is refreshed.
		QuranPageFragment page = getCurrentPage();
		if(page != null)
		{
			page.playSura(false, false, false);
		}

		updatePlayButton();
	}

	public static void skipToNextAya()
	{
		QuranPageFragment page = getCurrentPage();
		if(page != null)
			page.playNextInPeriod(true);

		updatePlayButton();
	}

	public static void skipToPreviousAya()
	{
		QuranPageFragment page = QuranActivity.getCurrentPage();
		if(page != null)
		{
			try
			{
				// Nothing happens while either the page or the helper is paused.
				if(!page.isPaused)
				{
					if(!G.helper.paused)
					{
						page.ayaPlayCount = 1;
						// A multi-hint range moves back by its size, otherwise by one aya.
						// Example: multiHintFrom 3 and multiHintTo 5 give step 3, so aya 8 at
						// ayaPos 7 becomes aya 5 at ayaPos 4.
						int step = page.isMultiHint ? page.multiHintTo - page.multiHintFrom + 1 : 1;
						page.aya -= step;
						page.ayaPos -= step;
						// Stepping back before the first aya of the current sura moves to the last
						// aya of the earlier sura on the page. Example: a sura list of 10 ayas
						// gives aya 10 and ayaPos 9.
						if(page.ayaPos < 0)
						{
							if(page.suraPos > 0)
							{
								page.suraPos--;
								page.aya = page.arabicAyas.get(page.suraPos).size();
								page.ayaPos = page.aya - 1;
							}
							else
							{
								// Going past the first sura on the page clears highlights and
								// moves to the pager's next item, the previous Quran page, which
								// plays from its last aya.
								page.clearHighlights();
								playbackListener.goToNextPage();
							}
						}

						// After a page change, ayaPos stays negative, so nothing is played here.
						if(page.ayaPos >= 0)
							page.playAya(page.arabicAyas.get(page.suraPos).get(page.ayaPos), page.ayaPos, page.suraPos, false, false, false);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		updatePlayButton();
	}

	public static void updatePlayButton()
	{
		// Same guard as updateControlButtons: while playing with tag 2, the icon is left as it is.
		if(!G.helper.isPlaying() || (Integer) mainControl.getTag() != 2)
		{
			if(G.helper.isPlaying())
				playButton.setImageResource(R.drawable.pause_icon);
			else
				playButton.setImageResource(R.drawable.play_icon);
		}
	}

	ImageView fullscreenToggle;
	ViewGroup topPanel;
	ViewGroup contentPanel;
	ViewGroup extraPanel;
	ViewGroup overlayPanel;
	ViewGroup menuPanel;
	ViewGroup rootPanel;
	ViewGroup mainPanel;
	ViewGroup notePanel;
	ViewGroup bookmarkPanel;
	ViewGroup playerPanel;
	ViewGroup searchPanel;
	ViewGroup settingsPanel;
	ViewGroup listPanel;
	ViewGroup translationPanel;
	ViewGroup controlsPanel;
	ViewGroup readerPanel;
	ViewGroup footerPanel;

	// Values edited in the quick settings dialog, saved when it closes
	int pendingAyaTextSize;
	int pendingTransTextSize;
	boolean longPressRepeating;
	boolean restartOnDismiss;

	int startIndex;
	int endIndex;

	public static boolean togglePanel()
	{
		// Returns false after collapsing an expanded panel and true when the panel was not
		// expanded, so a caller can tell whether the panel consumed the action.
		if(slidingPanel.isPanelExpanded())
		{
			slidingPanel.collapsePanel();
			return false;
		}
		else
		{
			return true;
		}
	}

	public static ArrayList<Integer> pageNumbers = new ArrayList<>();
	public static ArrayList<Integer> juzNumbers = new ArrayList<>();
	public static ArrayList<Integer> suraNumbers = new ArrayList<>();
	public static ArrayList<Boolean> visitedFlags = new ArrayList<>();

	public static void expandPanel()
	{
		// QuranActivity$9 is posted on G.handler, so it runs on a later pass of that handler's
		// loop rather than inside this call.
		slidingPanel.expandPanel();
		G.handler.post(new QuranActivity$9());
	}

	private ServiceConnection serviceConnection = new QuranActivity$11(this);

	Intent serviceIntent;


	static AudioService audioService;

	protected PowerManager.WakeLock wakeLock;

	@Override
	public void onBackPressed()
	{
		// Back first collapses an expanded panel; only otherwise does the activity handle it.
		if(slidingPanel.isPanelExpanded())
		{
			slidingPanel.collapsePanel();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Any configuration change rebuilds the reader through restartReader, which restarts only
		// when a current page exists.
		restartReader(this);
	}

	ViewGroup searchToolPanel;
	ViewGroup searchResultPanel;
	ViewGroup noteAddPanel;
	ViewGroup noteEditPanel;
	ViewGroup noteViewPanel;
	ViewGroup settingsToolPanel;
	ViewGroup settingsStylePanel;
	ViewGroup settingsExtraPanel;
	ViewGroup listShowPanel;

	boolean scrollEnabledFlag;

	boolean textWatcherEnabled = true;

	@Override
	public void onDestroy()
	{
		// Audio is stopped and the icons refreshed before the service is unbound and stopped.
		audioService.stop();

		updateControlButtons();

		unbindService(serviceConnection);
		stopService(serviceIntent);

		try
		{
			QuranPageFragment page = QuranActivity.getCurrentPage();
			if(page != null)
			{
				// The position is saved as juz@page@sura@aya. For example, currentJuz 2, page 25,
				// sura 2 and aya 142 give "2@25@2@142", and surasListPos stores the 0-based sura,
				// here 1. commit writes synchronously.
				String lastVisit = currentJuz + "@" + page.page + "@" + page.sura + "@" + page.aya;
				G.prefs.edit().putString("lastVisit", lastVisit).commit();

				int n = page.sura - 1;
				G.prefs.edit().putInt("surasListPos", n).commit();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While nothing plays, volume keys are consumed. Key down is swallowed so the volume does
		// not change, and key up turns the pager instead.
		if(!G.helper.isPlaying())
		{
			if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(!G.helper.isPlaying())
		{
			if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				try
				{
					// Volume down moves to the pager's previous item and volume up to its next. A
					// failure is printed and the key still counts as handled.
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				return true;
			}
			else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
				try
				{
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Releases the lock taken in onResume, so the screen may sleep once the reader is no
		// longer in front.
		wakeLock.release();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// A new SCREEN_DIM_WAKE_LOCK is created and acquired on each resume, keeping the
			// screen on, at least dimmed, while the reader is visible. Failures are printed.
			PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Bayan");
			wakeLock.acquire();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
