/*
 * Renders a preview bitmap of a custom rubber stamp and puts it into a dialog. doInBackground
 * passes the stampOption, height and twoLineHeight fields to renderStamp with width -1, so those
 * fields must be set before the task runs. onPostExecute then hands the result, which may be null,
 * to the dialog. renderStamp builds a throwaway document with one page holding the stamp, draws
 * that page to a bitmap, and releases the document and drawer whether drawing succeeds or throws.
 */
package app.pdf.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDraw;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.RubberStamp;
import com.soldebex.pdf.dialog.g_2;
import com.soldebex.pdf.model.CustomStampOption;
import com.soldebex.pdf.utils.A_2;
import com.soldebex.pdf.utils.u0_2;

public final class StampPreviewTask extends A_2 {
    /**
     * Used in place of height when the stamp has second text.
     */
    public int twoLineHeight;
    public g_2 dialog;
    public CustomStampOption stampOption;
    public int height;

    public StampPreviewTask(Context context) {
        super(context);
    }

    /**
     * A width of -1 means the width is derived from height and the page proportions; any other
     * width is used as given. Returns null when rendering throws an Exception.
     */
    public static Bitmap renderStamp(CustomStampOption customStampOption, int height, int twoLineHeight, int width) {
        CustomStampOption option = new CustomStampOption(customStampOption);
        // Full opacity is set on the newly built option object, not on the argument, so the
        // caller's own object keeps its fill opacity field unchanged.
        option.fillOpacity = 1.0d;
        boolean needsToDestroy = false;
        PDFDoc doc = null;
        PDFDraw draw = null;
        Bitmap bitmap = null;
        try {
            try {
                doc = new PDFDoc();
                doc.k();
                // The flag is set only after doc.k() returns, so the W0 cleanup runs only for a
                // document that got that far.
                needsToDestroy = true;
                PDFDoc.InitSecurityHandler(doc.a, null);
                long pagePointer = PDFDoc.PageCreate(doc.a, new Rect(0.0d, 0.0d, 612.0d, 792.0d).a);
                Page page = new Page(pagePointer, doc);
                long stampPointer = RubberStamp.CreateCustom(doc.a, new Rect().a, CustomStampOption.convertToObj(option).a);
                RubberStamp rubberStamp = new RubberStamp(stampPointer, doc);
                Page.AnnotPushBack(pagePointer, stampPointer);
                // The crop box is taken from a rectangle obtained from the stamp after it has been
                // pushed onto the page, so the drawn area follows the stamp rather than the full
                // page rectangle.
                Page.SetCropBox(pagePointer, rubberStamp.d().a);
                draw = new PDFDraw();
                PDFDraw.SetPageTransparent(draw.d, true);
                // A stamp with a second text line is rendered at the taller height.
                if (!u0_2.x0(option.secondText)) {
                    height = twoLineHeight;
                }
                if (width == -1) {
                    // Example: height 100 with page.e() returning 50 gives scale 2.0; page.f()
                    // returning 120 then gives width (int)(240 + 0.5) = 240, where adding 0.5
                    // rounds to the nearest integer.
                    double scale = height / page.e();
                    width = (int) (page.f() * scale + 0.5d);
                }
                PDFDraw.SetImageSize(draw.d, width, height, false);
                bitmap = draw.c(page);
            } catch (Exception e) {
                // The Exception is logged and swallowed, so bitmap stays null; the cleanup after
                // the outer try still runs.
                com.soldebex.pdf.utils.f_2.b().getClass();
                com.soldebex.pdf.utils.f_2.e(e);
            }
        } catch (Throwable th) {
            // A throwable that is not an Exception releases the document and drawer in the same
            // way, and is then rethrown.
            if (needsToDestroy) {
                u0_2.W0(doc);
            }
            // Called even when doc is still null because the document constructor threw.
            u0_2.k(doc);
            if (draw != null) {
                try {
                    draw.a();
                } catch (PDFNetException ignored) {
                }
            }
            throw th;
        }
        if (needsToDestroy) {
            u0_2.W0(doc);
        }
        u0_2.k(doc);
        if (draw != null) {
            try {
                draw.a();
            } catch (PDFNetException ignored) {
            }
        }
        return bitmap;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Bitmap bitmap;
        try {
            // Passing -1 makes renderStamp derive the width from the chosen height.
            bitmap = StampPreviewTask.renderStamp(this.stampOption, this.height, this.twoLineHeight, -1);
        } catch (Exception e) {
            androidx.privacysandbox.ads.adservices.java.internal.a.z(e);
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        g_2 dialog = this.dialog;
        // With no dialog or no dialog.i, the result is dropped. A null bitmap is still passed to
        // setImageBitmap, but the layout size is then left as it was.
        if (dialog != null && dialog.i != null) {
            dialog.i.setImageBitmap(bitmap);
            if (bitmap != null) {
                ViewGroup.LayoutParams layoutParams = dialog.i.getLayoutParams();
                // Sizes dialog.i to the bitmap's own pixel dimensions.
                layoutParams.height = bitmap.getHeight();
                layoutParams.width = bitmap.getWidth();
                dialog.i.setLayoutParams(layoutParams);
            }
        }
    }
}
