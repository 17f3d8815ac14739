/*
 * Fixed-size chip for the document seek bar, wrapping a card and an icon child that are looked up
 * by id. Its size comes only from dimension resources and ignores the parent's constraints.
 * setVertical switches the measured size and also restyles the card's radius and margins and the
 * icon's rotation. Touch events are never consumed, so they fall through to the parent.
 */
package app.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.u0_2;

public final class SeekBarChipView extends FrameLayout {
    /**
     * Public, but assigning it directly changes only onMeasure and skips the card and icon updates
     * that setVertical applies.
     */
    public boolean vertical;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight;
        int measuredWidth;
        Context context = getContext();
        if (this.vertical) {
            // The chip is rotated, so height and width swap in vertical mode.
            measuredWidth = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_height_vert);
            measuredHeight = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_width_vert);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_margin_vert);
            // The margin is added on both sides; for example, a 40px dimension with a 4px margin
            // measures 48px.
            measuredWidth += 2 * dimensionPixelSize;
            measuredHeight += 2 * dimensionPixelSize;
        } else {
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_width);
            int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_margin);
            // Horizontal mode uses the unrotated dimensions, each again padded by twice the
            // margin.
            measuredHeight = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_height) + (2 * dimensionPixelSize3);
            measuredWidth = dimensionPixelSize2 + (2 * dimensionPixelSize3);
        }
        // Both specs are EXACTLY, so the incoming width and height specs have no effect on the
        // result.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    public SeekBarChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unhandled, so the parent view receives it.
        return false;
    }

    /**
     * Needs the chip_card child to be present; if it is missing, findViewById returns null and the
     * call throws.
     */
    public void setCardBackground(int i) {
        ((CardView) findViewById(R.id.chip_card)).setCardBackgroundColor(i);
    }

    public void setIconTint(int i) {
        ((ImageView) findViewById(R.id.chip_icon)).setColorFilter(i);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        Context context = getContext();
        int dp;
        // In vertical mode the icon is turned 90 degrees and shifted sideways by the image offset
        // dimension.
        if (this.vertical) {
            ImageView imageView = (ImageView) findViewById(R.id.chip_icon);
            dp = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_image_offset);
            // The shift direction flips when u0_2.C0 returns true for this context.
            if (u0_2.C0(context)) {
                dp = -dp;
            }
            imageView.setTranslationX((float) dp);
            imageView.setRotation(90.0f);
        }
        CardView cardView = (CardView) findViewById(R.id.chip_card);
        // The radius is half the chip height for the current orientation, which gives fully
        // rounded ends; for example, a 32px height gives a 16px radius.
        cardView.setRadius((this.vertical ? context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_height_vert) : context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_height)) / 2.0f);
        // Margins are set only when the card's layout params support them. They use the same
        // margin dimensions that onMeasure adds, so the card fits inside the measured size.
        if (cardView.getLayoutParams() instanceof MarginLayoutParams) {
            if (this.vertical) {
                dp = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_margin_vert);
            } else {
                dp = context.getResources().getDimensionPixelSize(R.dimen.document_seek_bar_chip_margin);
            }
            ((MarginLayoutParams) cardView.getLayoutParams()).setMargins(dp, dp, dp, dp);
        }
    }
}
