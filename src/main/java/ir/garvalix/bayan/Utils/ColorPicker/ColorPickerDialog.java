/*
 * Builds an AlertDialog for picking a color from a vertical hue bar and a saturation/value square,
 * starting from a given color. Both touch listeners write into the shared hsv array, move their
 * cursor and repaint the new-color swatch. A one-shot layout listener places the cursors once the
 * views have been measured. The positive button reports the current hsv plus alpha to the
 * listener, and the neutral button resets hsv to a fixed color and reports that instead; callers
 * show the public dialog field themselves.
 */
package ir.garvalix.bayan.Utils.ColorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;

/**
 * Color picker dialog with a hue bar and a saturation/value square.
 * The picked ARGB color is returned via OnColorChangedListener.
 * 
 * To create dialog: 
 * OnColorChangedListener l;
 * ColorPickerDialog cpd = new ColorPickerDialog(context, initialColor, title, l); 
 * cpd.dialog.show();
 *
 */
public final class ColorPickerDialog {

	private final OnColorChangedListener listener;
	public final AlertDialog dialog;
	private String title = "";
	final ImageView alphaCursor;
	final ImageView alphaMarker;
	/**
	 * Always false, so the alpha blocks in the layout listener never run.
	 */
	final boolean showAlpha = false;
	final AmbilWarnaSquare satValSquare;
	final ImageView satValCursor;
	final View hueBar;
	final ImageView hueCursor;
	final View oldColor;
	final View newColor;
	final ViewGroup container;
	final View alphaBar;
	/**
	 * Shared picker state: hue in [0, 360), saturation and value in [0, 1], read by the cursor
	 * placement and the buttons.
	 */
	final float[] hsv = new float[3];
	/**
	 * Because the incoming color is forced opaque, this is 255 and every reported color keeps a
	 * full alpha byte.
	 */
	int alpha;

	public ColorPickerDialog(Context context, int color, String title, OnColorChangedListener listener) {
		this.listener = listener;
		this.title = title;

		// Force full opacity.
		color = color | 0xff000000;

		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ambilwarna, null);

		hueBar = view.findViewById(R.id.ambilwarna_viewHue);
		satValSquare = (AmbilWarnaSquare) view.findViewById(R.id.ambilwarna_viewSatBri);
		hueCursor = (ImageView) view.findViewById(R.id.ambilwarna_cursor);
		oldColor = view.findViewById(R.id.ambilwarna_oldColor);
		newColor = view.findViewById(R.id.ambilwarna_newColor);
		satValCursor = (ImageView) view.findViewById(R.id.ambilwarna_target);
		container = (ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer);
		alphaBar = view.findViewById(R.id.ambilwarna_overlay);
		alphaCursor = (ImageView) view.findViewById(R.id.ambilwarna_alphaCursor);
		alphaMarker = (ImageView) view.findViewById(R.id.ambilwarna_alphaCheckered);

		alphaBar.setVisibility(View.GONE);
		alphaCursor.setVisibility(View.GONE);
		alphaMarker.setVisibility(View.GONE);

		satValSquare.setHue(hsv[0]);
		// Both swatches start equal; only newColor follows later touches, so oldColor keeps the
		// starting color for comparison.
		oldColor.setBackgroundColor(color);
		newColor.setBackgroundColor(color);

		hueBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {
					float y = event.getY();
					if (y < 0.f) {
						y = 0.f;
					}
					// Clamping just below the height keeps y from reaching the bottom edge
					// exactly.
					if (y > hueBar.getMeasuredHeight()) {
						y = hueBar.getMeasuredHeight() - 0.001f; // to avoid
																	// looping
																	// from end
																	// to start.
					}
					// Maps top to bottom onto 360 down to 0: with a 300 px bar, y = 75 gives 360 -
					// 1.2 * 75 = 270.
					float hue = 360.f - 360.f / hueBar.getMeasuredHeight() * y;
					// The top edge gives 360, which is folded to 0 so hue stays in [0, 360); both
					// ends of the bar therefore mean the same hue.
					if (hue == 360.f)
						hue = 0.f;
					hsv[0] = hue;

					// update view
					satValSquare.setHue(hsv[0]);
					positionHueCursor();
					// Masks off the alpha byte of the HSV color and ORs in alpha shifted to the
					// top byte, so the swatch carries the stored alpha rather than the opaque one
					// HSVToColor returns.
					newColor.setBackgroundColor(Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24));
					
					// The gradient runs from the current color at the top to transparent at the
					// bottom and is rebuilt even though the bar is hidden.
					GradientDrawable gd = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
									Color.HSVToColor(hsv), 0x00000000 });
					alphaBar.setBackgroundDrawable(gd);
					return true;
				}
				return false;
			}
		});

		satValSquare.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {

					float x = event.getX();
					float y = event.getY();

					// x and y are clamped to the square's bounds so saturation and value stay
					// within [0, 1].
					if (x < 0.f)
						x = 0.f;
					if (x > satValSquare.getMeasuredWidth())
						x = satValSquare.getMeasuredWidth();
					if (y < 0.f)
						y = 0.f;
					if (y > satValSquare.getMeasuredHeight())
						y = satValSquare.getMeasuredHeight();

					// Saturation grows left to right and value shrinks top to bottom: in a 200 by
					// 200 square, x = 50 and y = 150 give saturation 0.25 and value 0.25.
					hsv[1] = 1.f / satValSquare.getMeasuredWidth() * x;
					hsv[2] = 1.f - 1.f / satValSquare.getMeasuredHeight() * y;

					// update view
					positionSquareCursor();
					newColor.setBackgroundColor(Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24));

					return true;
				}
				return false;
			}
		});

		// Confirming sends the current hsv combined with alpha to the listener.
		dialog = new AlertDialog.Builder(context).setPositiveButton("تایید", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface p1, int p2) {
				if (listener != null) {
					listener.onColorChanged(Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24));
				}
			}
		}).setNegativeButton("لغو", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface p1, int p2) {
			}
		}).setNeutralButton("پیشفرض", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface p1, int p2) {
				// Chooses one of two fixed colors depending on whether the title equals a fixed
				// string, overwrites hsv with it and reports it with the stored alpha.
				if (title.equals("حالت فعال")) {
					Color.colorToHSV(0xffff0000, hsv);
				} else {
					Color.colorToHSV(0xff1d323c, hsv);
				}
				 
				if (listener != null) {
					listener.onColorChanged(Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24));
				}
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		}).setTitle(title).create();

		dialog.setView(view, 0, 0, 0, 0);

		ViewTreeObserver vto = view.getViewTreeObserver();
		// Measured sizes are zero until the first layout pass, so the cursors are first placed
		// here rather than in the constructor.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				positionHueCursor();
				if (showAlpha) {
					float alphaCursorY = alphaMarker.getMeasuredHeight()
							- ((float) alphaMarker.getMeasuredHeight() * (float) alpha / 255.f);

					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
					params2.leftMargin = (int) (alphaMarker.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 2) - container
							.getPaddingLeft());
					params2.topMargin = (int) (alphaCursorY + alphaMarker.getTop()
							- Math.floor(alphaCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
					alphaCursor.setLayoutParams(params2);
				}
				positionSquareCursor();

				if (showAlpha) {
					GradientDrawable gd = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
									Color.HSVToColor(hsv), 0x00000000 });
					alphaBar.setBackgroundDrawable(gd);
				}

				// Removing the listener makes this run once; later cursor moves come only from
				// touches.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Inverse of the touch mapping, y = height - hue * height / 360: in a 300 px bar hue 270 gives
	 * 75 px, and hue 0 gives the full height, reset to 0 so the cursor sits at the top.
	 */
	protected void positionHueCursor() {
		// Hue
		float hueCursorY = hueBar.getMeasuredHeight()
				- (hsv[0] * (float) hueBar.getMeasuredHeight() / 360.f);
		if (hueCursorY == hueBar.getMeasuredHeight()) {
			hueCursorY = 0.f;
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
		params.leftMargin = (int) (hueBar.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 2) - container
				.getPaddingLeft());
		params.topMargin = (int) (hueCursorY + hueBar.getTop()
				- Math.floor(hueCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		hueCursor.setLayoutParams(params);
	}

	/**
	 * Places the cursor at saturation times width and (1 - value) times height, e.g. (50, 150) for
	 * 0.25 and 0.25 in a 200 px square, minus half the cursor size.
	 */
	protected void positionSquareCursor() {
		// Saturation/value
		float satCursorX = hsv[1] * satValSquare.getMeasuredWidth();
		float satCursorY = (1 - hsv[2]) * satValSquare.getMeasuredHeight();

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) satValCursor
				.getLayoutParams();
		params1.leftMargin = (int) (satValSquare.getLeft() + satCursorX
				- Math.floor(satValCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		params1.topMargin = (int) (satValSquare.getTop() + satCursorY
				- Math.floor(satValCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		satValCursor.setLayoutParams(params1);
	}
}
