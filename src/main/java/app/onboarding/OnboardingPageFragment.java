/*
 * Shows one onboarding page. newInstance packs an image resource and two strings into the
 * arguments, onCreate copies them into fields, and initViews binds those fields to the layout's
 * title, subtitle and image views. Any view the layout lacks is simply skipped.
 */
package app.onboarding;

import base.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.bug.R;
import com.soldebex.pdf.controls.n2_2;

import core.util.CoreUtils;
import app.userattributes.DataUtils;

public class OnboardingPageFragment extends BaseFragment {
    public boolean livePadding = false;
    public int imageRes;
    public String subtitle;
    public String title;

    /**
     * The keys written here must match those read in onCreate. "setLivePadding" is not written, so
     * pages built this way keep livePadding false unless a caller adds that key.
     */
    public static OnboardingPageFragment newInstance(int i, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putInt("img", i);
        bundle.putString("title", str);
        bundle.putString("subtitle", str2);
        OnboardingPageFragment onboardingPageFragment = new OnboardingPageFragment();
        onboardingPageFragment.setArguments(bundle);
        return onboardingPageFragment;
    }

    @Override
    public final int getLayout() {
        return R.layout.ib_bug_reporting_lyt_onboarding_pager_fragment;
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        TextView textView = (TextView) findViewById(R.id.ib_bg_tv_title);
        TextView textView2 = (TextView) findViewById(R.id.ib_bg_tv_subtitle);
        ImageView imageView = (ImageView) findViewById(R.id.ib_bg_img_onboarding);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ib_bg_lyt_onboarding_pager_fragment);
        Context context = getContext();
        // The layout tweaks need both the root view and a context, because dpToPx takes the
        // context. If either is missing, both the rotation and the padding are skipped.
        if (!(relativeLayout == null || context == null)) {
            // When this locale check passes, the whole page is turned 180 degrees.
            if (n2_2.p(CoreUtils.getLocale(context))) {
                relativeLayout.setRotation(180.0f);
            }
            if (this.livePadding) {
                // Padding is 16dp left, 24dp top, 16dp right and 16dp bottom, each converted to
                // pixels for the device density.
                relativeLayout.setPadding(DataUtils.dpToPx(context, 16.0f), DataUtils.dpToPx(context, 24.0f), DataUtils.dpToPx(context, 16.0f), DataUtils.dpToPx(context, 16.0f));
            }
        }
        if (textView != null) {
            textView.setText(this.title);
        }
        if (textView2 != null) {
            textView2.setText(this.subtitle);
        }
        if (imageView != null) {
            // Any exception while setting the image, the background colour or the padding is
            // logged under "IBG-BR". The text already bound stays in place.
            try {
                imageView.setImageResource(this.imageRes);
                com.instabug.library.settings.a.o();
                imageView.setBackgroundColor(com.instabug.library.settings.f_2.a().a);
                // Despite its name, abs is negative: one dp in pixels, negated, applied on all
                // four sides.
                int abs = -DataUtils.dpToPx(context, 1.0f);
                imageView.setPadding(abs, abs, abs, abs);
            } catch (Exception e) {
                androidx.privacysandbox.ads.adservices.java.internal.a.A(e, new StringBuilder("something went wrong"), "IBG-BR");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments the fields keep their defaults: null strings, image 0 and livePadding
        // false. A missing key likewise yields null, 0 or false.
        if (getArguments() != null) {
            this.title = getArguments().getString("title");
            this.subtitle = getArguments().getString("subtitle");
            this.imageRes = getArguments().getInt("img");
            this.livePadding = getArguments().getBoolean("setLivePadding");
        }
    }
}
