/*
 * Draws the square as the product of a vertical white-to-black gradient, built on the first draw,
 * and a horizontal white-to-hue gradient rebuilt on each draw from color; setHue changes the hue
 * and redraws.
 */
package ir.garvalix.bayan.Utils.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/value square of ColorPickerDialog: saturation grows to the right, value to the
 * top, for the hue set with setHue.
 */
public class AmbilWarnaSquare extends View {
	Paint paint;
	Shader luar;
	/**
	 * HSV with saturation and value fixed at 1, so only the hue at index 0 varies; hue 120 gives
	 * pure green.
	 */
	final float[] color = { 1.f, 1.f, 1.f };

	public AmbilWarnaSquare(Context context) {
		this(context, null);
	}

	public AmbilWarnaSquare(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AmbilWarnaSquare(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// ComposeShader of two gradients is drawn in software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			paint = new Paint();
			luar = new LinearGradient(0.f, 0.f, 0.f, getMeasuredHeight(), 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
		}
		int rgb = Color.HSVToColor(color);
		Shader dalam = new LinearGradient(0.f, 0.f, getMeasuredWidth(), 0.f, 0xffffffff, rgb, Shader.TileMode.CLAMP);
		// MULTIPLY makes the top row run from white to the hue and every pixel of the bottom row
		// black.
		ComposeShader shader = new ComposeShader(luar, dalam, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		canvas.drawRect(0.f, 0.f, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	public void setHue(float hue) {
		color[0] = hue;
		invalidate();
	}
}
