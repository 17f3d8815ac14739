/*
 * Stand-in for the page adapter of the PDF SDK's reflow control (outside code that can't be had
 * here): one reflow page view per PDF page, made when the pager needs it, filled with the HTML
 * of the reflow engine stand-in, and the text size steps shared by all pages.
 */
package com.soldebex.pdf.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Reflow;
import com.soldebex.pdf.ReflowCore;
import com.soldebex.pdf.utils.d0_2;
import com.soldebex.pdf.utils.g0_2;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

public class L2_2 extends PagerAdapter implements d0_2 {
    /** Text sizes in percent, one per step. */
    public static final int[] S = {25, 50, 75, 100, 125, 150, 200, 300, 400, 500, 800};
    /** The last step. */
    public static final int T = S.length - 1;

    final ReflowControl control;
    final PDFDoc doc;
    /** Colour transform shown while custom colours are on, null for none. */
    Function1<ColorPt, ColorPt> colors;
    boolean colorsOn;
    /** The current step. */
    public int o = 3;
    /** Pinch scale so far, and the scale of the current step. */
    public float q = S[3];
    public float r = S[3];
    /** Ratio the pinch must pass to take the next step, and whether the last step zoomed in. */
    public float v = 1.25f;
    public boolean w = true;

    L2_2(ReflowControl control, PDFDoc doc) {
        this.control = control;
        this.doc = doc;
    }

    @Override
    public int getCount() {
        return PDFDoc.GetPagesCount(doc.a);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        g0_2 page = new g0_2(container.getContext(), this);
        page.setTag(position + 1);
        page.setTextSize(S[o]);
        page.show(html(position + 1));
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(frame);
        return frame;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        control.p0 = (g0_2) ((FrameLayout) object).getChildAt(0);
    }

    /** The HTML of the page (1-based), coloured by the transform while custom colours are on. */
    String html(int pageNumber) {
        Reflow reflow = new Reflow();
        reflow.handle = ReflowCore.Create(doc.e(pageNumber).a);
        Reflow.SetMessageWhenNoReflowContent(reflow.handle, "This page has no text.");
        Reflow.SetMessageWhenReflowFailed(reflow.handle, "This page could not be reflowed.");
        String html = Reflow.GetHtml(reflow.handle);
        reflow.finalize();
        if (colors != null && colorsOn) {
            String style = "<style>body{background:" + css(colors.invoke(new ColorPt(1.0, 1.0, 1.0)))
                    + ";color:" + css(colors.invoke(new ColorPt(0.0, 0.0, 0.0))) + "}</style>";
            html = html.replace("</head>", style + "</head>");
        }
        return html;
    }

    private static String css(ColorPt color) {
        return String.format(Locale.ROOT, "#%02x%02x%02x", channel(color, 0), channel(color, 1), channel(color, 2));
    }

    private static int channel(ColorPt color, int index) {
        return (int) Math.round(Math.max(0.0, Math.min(1.0, ColorPt.Get(color.a, index))) * 255);
    }

    /** Shows the current text size step on the page view and on every page in the pager. */
    public void s(g0_2 page) {
        page.setTextSize(S[o]);
        for (int i = 0; i < control.getChildCount(); i++) {
            View child = control.getChildAt(i);
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildAt(0) instanceof g0_2) {
                ((g0_2) ((FrameLayout) child).getChildAt(0)).setTextSize(S[o]);
            }
        }
    }

    /** Shows every page again, as after a colour change. */
    void reload() {
        for (int i = 0; i < control.getChildCount(); i++) {
            View child = control.getChildAt(i);
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildAt(0) instanceof g0_2) {
                g0_2 page = (g0_2) ((FrameLayout) child).getChildAt(0);
                page.show(html((Integer) page.getTag()));
            }
        }
    }

    @Override
    public void a(MotionEvent event) {
        if (control.t0 != null) {
            for (A2_2 listener : control.t0) {
                listener.m(event);
            }
        }
    }
}
