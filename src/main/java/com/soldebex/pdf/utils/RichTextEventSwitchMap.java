/*
 * Builds a fixed lookup from each RichTextEvent.Type constant to a small case number, so code can
 * switch on these numbers instead of on ordinals that may shift. The table fills once, when the
 * class loads. Each entry has its own try block, so a constant missing at run time only leaves its
 * slot at 0 and the other entries still load.
 */
package com.soldebex.pdf.utils;

import com.soldebex.pdf.viewmodel.RichTextEvent;

public abstract class RichTextEventSwitchMap {

    /**
     * Indexed by ordinal and sized to the enum's length, so every ordinal is in range; a constant
     * not listed below, or one whose lookup fails, reads as 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type = new int[RichTextEvent.Type.values().length];

    static {
        try {
            // Example: if TEXT_STYLE has ordinal 0, slot 0 gets 1, so a lookup for TEXT_STYLE
            // yields case 1 whatever its position in the enum.
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.TEXT_STYLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.SHOW_KEYBOARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.HIDE_KEYBOARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.UNDO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.REDO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.BOLD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.ITALIC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.STRIKE_THROUGH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.UNDERLINE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.INDENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.OUTDENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.ALIGN_LEFT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.ALIGN_CENTER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.ALIGN_RIGHT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.SUPERSCRIPT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.SUBSCRIPT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.BULLETS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.NUMBERS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Numbers run 1 to 19 in listing order; a new constant needs an unused number, since a
        // repeated one would make two constants indistinguishable.
        try {
            $SwitchMap$com$soldebex$pdf$viewmodel$RichTextEvent$Type[RichTextEvent.Type.BLOCK_QUOTE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }

}
