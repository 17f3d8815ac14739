/*
 * Holds three lookup tables that turn the ordinals of the menu drawable's IconState, Stroke and
 * AnimationState enums into small switch case numbers. Each array has one slot per enum constant
 * and is indexed by ordinal(). Each listed constant gets a number from 1 upward in the order
 * written here. A constant not listed keeps the default 0, so a switch using the table takes its
 * default branch for it. The tables are filled once in the static initializer, which is why the
 * Stroke and AnimationState fields are final but assigned there.
 */
package dialogs2;

import com.instabug.library.ui.custom.MaterialMenuDrawable$AnimationState;
import com.instabug.library.ui.custom.MaterialMenuDrawable$IconState;
import com.instabug.library.ui.custom.MaterialMenuDrawable$Stroke;

// Ordinal lookup tables for switches over the menu drawable enums.
public abstract class MaterialMenuStateMap {
    /**
     * Example: if ARROW has ordinal 1, the slot at index 1 becomes 2 and a switch reads case 2 for
     * ARROW, whatever its position in the enum.
     */
    public static final int[] $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$IconState = new int[MaterialMenuDrawable$IconState.values().length];
    public static final int[] $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$Stroke;
    public static final int[] $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState;

    static {
        // Each assignment has its own NoSuchFieldError catch, so a constant absent from the enum
        // at run time leaves only its slot at 0 and class initialization still completes.
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$IconState[MaterialMenuDrawable$IconState.BURGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$IconState[MaterialMenuDrawable$IconState.ARROW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$IconState[MaterialMenuDrawable$IconState.X.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$IconState[MaterialMenuDrawable$IconState.CHECK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The table is sized from values().length at run time, so it always has one slot per
        // current Stroke constant. REGULAR, THIN and EXTRA_THIN map to 1, 2 and 3.
        $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$Stroke = new int[MaterialMenuDrawable$Stroke.values().length];
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$Stroke[MaterialMenuDrawable$Stroke.REGULAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$Stroke[MaterialMenuDrawable$Stroke.THIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$Stroke[MaterialMenuDrawable$Stroke.EXTRA_THIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Six animation states map to 1 through 6. With four icon states and three strokes, the
        // case numbers range from 1 to 6.
        $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState = new int[MaterialMenuDrawable$AnimationState.values().length];
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.BURGER_ARROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.BURGER_X.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.ARROW_X.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.ARROW_CHECK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.BURGER_CHECK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$instabug$library$ui$custom$MaterialMenuDrawable$AnimationState[MaterialMenuDrawable$AnimationState.X_CHECK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
