/*
 * Stand-in for the PDF SDK's reflow control (outside code that can't be had here): a pager of
 * reflowed pages of a document, one web view per page with the page's text, with page turning,
 * text size steps and a colour transform (for night mode).
 */
package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.utils.g0_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public class ReflowControl extends ViewPager {
    /** Tap listeners (A2_2). */
    public ArrayList<A2_2> t0;
    /** The page view shown now. */
    public g0_2 p0;
    L2_2 pages;

    public ReflowControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the document's pages reflowed. */
    public void setup(PDFDoc doc) {
        pages = new L2_2(this, doc);
        setAdapter(pages);
    }

    /** Shows the document's pages, with the colour transform ready for when custom colours are turned on (F). */
    public void G(PDFDoc doc, Function1<ColorPt, ColorPt> colors) {
        setup(doc);
        pages.colors = colors;
    }

    /** Turns the custom colours on. */
    public void F() {
        if (pages != null) {
            pages.colorsOn = true;
            pages.reload();
        }
    }

    /** The page shown, 1-based. */
    public int getCurrentPage() {
        return getCurrentItem() + 1;
    }

    public void setCurrentPage(int page) {
        setCurrentItem(page - 1);
    }

    public int getTextSizeInPercent() {
        return pages == null ? 100 : L2_2.S[pages.o];
    }

    /** One text size step up. */
    public void H() {
        if (pages != null && pages.o < L2_2.T) {
            pages.o++;
            pages.r = pages.q = L2_2.S[pages.o];
            if (p0 != null) {
                pages.s(p0);
            }
        }
    }

    /** One text size step down. */
    public void I() {
        if (pages != null && pages.o > 0) {
            pages.o--;
            pages.r = pages.q = L2_2.S[pages.o];
            if (p0 != null) {
                pages.s(p0);
            }
        }
    }

    /** Adds a page change listener. */
    public void b(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
