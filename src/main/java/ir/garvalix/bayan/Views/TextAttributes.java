/*
 * Reads text size and text color from a view's XML attributes in one fixed custom namespace and
 * turns them into usable values. getTextColor and getTextSize each accept either a resource
 * reference or a literal. getTextSizeUnit reads the last two characters of the same size string,
 * so a caller pairs getTextSize with getTextSizeUnit to apply a size. Literal values that fail to
 * parse fall back to defaults.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class TextAttributes {
	private final String textAttr;
	private final String textSizeAttr;
	private final String textColorAttr;
	Context context;
	Resources resources;
	AttributeSet attributes;
	/**
	 * All lookups read attributes from this namespace only, so attributes under other prefixes are
	 * ignored.
	 */
	String namespace = "http://n.ir";

	public TextAttributes(Context context, AttributeSet attributes) {
		this.textAttr = "text";
		this.textSizeAttr = "textSize";
		this.textColorAttr = "textColor";
		
		this.context = context;
		this.resources = this.context.getResources();
		this.attributes = attributes;
	}

	public final int getTextColor() {
		String textColor = this.attributes.getAttributeValue(namespace, this.textColorAttr);
		
		// Default when the attribute is absent or a literal fails to parse.
		int color = Color.BLACK;
		
		if (textColor != null) {
			// A value the parser already resolved to a resource id (non-zero) wins; otherwise a
			// raw "@color/name" string is looked up by name as "package:color/name", and anything
			// else goes to Color.parseColor, e.g. "#ff0000".
			int refResId = this.attributes.getAttributeResourceValue(namespace, this.textColorAttr, 0);
			if (refResId != 0) {
				color = resources.getColor(refResId);
			} else if (textColor.length() > 1 && textColor.charAt(0) == '@' && textColor.contains("@color/") == true) {
				String packageName = context.getPackageName();
				int colorResId = resources.getIdentifier(packageName+":"+textColor.substring(1), null, null);
				color = resources.getColor(colorResId);
			} else {
				try {
					color = Color.parseColor(textColor);
				} catch (Exception e) {
				}
			}
		}
		return color;
	}

	public final int getTextSize() {
		String textSize = this.attributes.getAttributeValue(namespace, this.textSizeAttr);
		
		// Default of 12 when the attribute is absent or unparsable; the unit comes separately from
		// getTextSizeUnit.
		int size = 12;
		
		if (textSize != null) {
			// A "@dimen/name" reference resolves to pixels; a literal drops its last two
			// characters as the unit, so "18sp" gives 18, while "18.5sp" fails Integer.parseInt
			// and keeps 12.
			if (textSize.length() > 1 && textSize.charAt(0) == '@' && textSize.contains("@dimen/") == true) {
				String packageName = context.getPackageName();
				int dimenResId = resources.getIdentifier(packageName+":"+textSize.substring(1), null, null);
				size = resources.getDimensionPixelSize(dimenResId);
			} else {
				try {
					size = Integer.parseInt(textSize.substring(0, textSize.length()-2));
				} catch (Exception e) {
				}
			}
		}
		return size;
	}

	public final int getTextSizeUnit() {
		// SP when the attribute is absent; -1 for a string under two characters (substring throws)
		// or for any suffix other than dp, sp, pt, mm, in or px.
		int typedUnit = TypedValue.COMPLEX_UNIT_SP;
		String textSize = this.attributes.getAttributeValue(namespace, this.textSizeAttr);;
		
		if (textSize != null) {
			try {
				String unit = textSize.substring(textSize.length()-2, textSize.length());
				if (unit.equals("dp"))
					typedUnit = TypedValue.COMPLEX_UNIT_DIP;
				else if (unit.equals("sp"))
					typedUnit = TypedValue.COMPLEX_UNIT_SP;
				else if (unit.equals("pt"))
					typedUnit = TypedValue.COMPLEX_UNIT_PT;
				else if (unit.equals("mm"))
					typedUnit = TypedValue.COMPLEX_UNIT_MM;
				else if (unit.equals("in"))
					typedUnit = TypedValue.COMPLEX_UNIT_IN;
				else if (unit.equals("px"))
					typedUnit = TypedValue.COMPLEX_UNIT_PX;
				else
					typedUnit = -1;
			} catch (Exception e) {
				typedUnit = -1;
			}
		}
		return typedUnit;
	}
}
