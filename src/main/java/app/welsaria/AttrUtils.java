/*
 * Reads theme attributes. getColorAttr resolves one attribute as a color, giving 0 when it is
 * unresolved, and recycles the array. resolveAttrData returns the raw data of the resolved
 * TypedValue, following references.
 */
package app.welsaria;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public abstract class AttrUtils {
    public static int getColorAttr(Context context, int attr) {
        int[] attrs = {attr};
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs);
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    public static int resolveAttrData(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
