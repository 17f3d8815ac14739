/*
 * Builds the screen shown after a survey is finished. onCreate attaches a ThankYouPresenter that
 * holds this fragment as its view. setupViews finds the views, then fills title and subtitle from
 * the Survey in the "key_survey" argument according to its type. It then applies theme colors,
 * adds the powered-by badge and schedules entry animations. The presenter's weak view reference is
 * dereferenced several times to reach this fragment, so onCreate must run before setupViews.
 */
package survey.thanks;

import app.core2.AbstractAnnotationLoader;

import androidx.core.content.ContextCompat;

import fragments.BaseFragment;

import app.survey.SurveyPresenter;

import app.survey.util.SurveyUtils;

import app.survey4.AnimationLayoutListener;

import app.ui.clicks.ActionClickListener;

import models.Survey;

import core.util.CoreUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.g_2;
import com.soldebex.pdf.controls.n2_2;
import com.soldebex.pdf.controls.r2_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public abstract class SurveyThanksFragment extends BaseFragment implements ThankYouView {

    /**
     * These view fields are assigned in setupViews. They stay null if the layout lacks them.
     */
    public TextView titleView;
    public TextView subtitleView;
    public ImageView thanksImage;
    /**
     * Read back through the presenter's view when the badge is added, not through this.
     */
    public LinearLayout pbiContainer;

    @Override
    public final String getLocalizedString(int resId) {
        // Resolves resId for the locale CoreUtils reports for the current context. It supplies the
        // default store-rating title and subtitle.
        return n2_2.o(CoreUtils.getLocale(getContext()), resId, getContext(), null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.instabug_survey_fragment_thanks_dialog;

    }

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        thanksImage = (ImageView) findView(R.id.instabug_img_thanks);
        titleView = (TextView) findView(R.id.txt_thanks_title);
        subtitleView = (TextView) findView(R.id.txtSubTitle);

        // If any of the three core views is missing, setup stops here, leaving texts, colors,
        // badge and animations unset.
        if (titleView == null || thanksImage == null || subtitleView == null) {
            return;
        }
        ImageView closeChatsBtn = (ImageView) findView(R.id.survey_partial_close_btn);
        if(closeChatsBtn != null) {
            // The close button appears only while TalkBack is on. It is ordered after the root
            // view for accessibility traversal and gets action code 28 on click.
            if (SurveyUtils.isTalkBackEnabled()) {
                closeChatsBtn.setVisibility(View.VISIBLE);
                closeChatsBtn.setAccessibilityTraversalAfter(closeChatsBtn.getRootView().getId());
                closeChatsBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                closeChatsBtn.setOnClickListener(new ActionClickListener(this, 28));

            } else {
                closeChatsBtn.setVisibility(View.GONE);
            }
        }
        // Without a presenter or a survey, the generic resource title is shown. Type 0 turns a
        // null title into "". Type 1 keeps a null title, so the text is left unchanged. Type 2
        // passes the localized default with the placeholder key to r2_2.k. Any other type gives
        // "".
        ThankYouPresenter titlePresenter = (ThankYouPresenter) presenter;
        if (titlePresenter != null && getSurvey() != null) {
            Survey survey = getSurvey();
            ThankYouView thankYouView = (ThankYouView) ((WeakReference) titlePresenter.viewReference).get();
            String title;
            if (thankYouView != null && survey != null) {
                // survey types 0 and 1 use the survey's own title, type 2 is a store rating survey
                int type = survey.getType();
                if (type == 0) {
                    title = survey.getThankYouTitle();
                    if (title == null) {
                        title = "";
                    }
                } else if (type == 1) {
                    title = survey.getThankYouTitle();
                } else if (type == 2) {
                    String defaultTitle = ((SurveyThanksFragment) thankYouView)
                            .getLocalizedString(R.string.instabug_store_rating_survey_thanks_title);
                    title = r2_2.k(InstabugCustomTextPlaceHolder.Key.SURVEYS_STORE_RATING_THANKS_TITLE, defaultTitle);
                } else {
                    title = "";
                }
            } else {
                title = "";
            }
            // A null title can only come from the type 1 branch. The layout's own title text then
            // stays.
            if (title != null) {
                titleView.setText(title);
            }
        } else {
            titleView.setText(R.string.instabug_custom_survey_thanks_title);
        }

        pbiContainer = (LinearLayout) findView(R.id.instabug_pbi_container);
        CoreUtils.refresh();

        // Uses the same type rules as the title, but starts from "". So an unknown type, or a
        // missing view, clears the subtitle, and only type 1 can yield null.
        ThankYouPresenter subtitlePresenter = (ThankYouPresenter) presenter;
        if (subtitlePresenter != null && getSurvey() != null) {
            Survey survey = getSurvey();
            ThankYouView thankYouView = (ThankYouView) ((WeakReference) subtitlePresenter.viewReference).get();
            String subtitle = "";
            if (thankYouView != null && survey != null) {
                int type = survey.getType();
                if (type == 0) {
                    String thankYouMessage = survey.getThankYouMessage();
                    if (thankYouMessage != null) {
                        subtitle = thankYouMessage;
                    }
                } else if (type == 1) {
                    subtitle = survey.getThankYouMessage();
                } else if (type == 2) {
                    String defaultSubtitle = ((SurveyThanksFragment) thankYouView)
                            .getLocalizedString(R.string.instabug_store_rating_survey_thanks_subtitle);
                    subtitle = r2_2.k(InstabugCustomTextPlaceHolder.Key.SURVEYS_STORE_RATING_THANKS_SUBTITLE,
                            defaultSubtitle);
                }
            }
            if (subtitle != null) {
                subtitleView.setText(subtitle);
            }
        } else {
            subtitleView.setText(R.string.instabug_custom_survey_thanks_subtitle);
        }

        // In the light theme the title uses the primary color, otherwise white. requireContext
        // throws if the fragment is detached.
        titleView.setTextColor(CoreUtils.getColorTheme() == InstabugColorTheme.InstabugColorThemeLight ?
                CoreUtils.getPrimaryColor() : ContextCompat.getColor(requireContext(), android.R.color.white));
        thanksImage.setColorFilter(CoreUtils.getPrimaryColor());
        if (getContext() != null) {
            Drawable bg2 = ContextCompat.getDrawable(getContext(), R.drawable.ibg_survey_ic_thanks_background);
            if (bg2 != null) {
                android.support.v4.media.session.b_2.f(bg2);
                thanksImage.setBackgroundDrawable(bg2);
            }
        }

        // The badge is added only when the presenter's view is still alive, has a context and owns
        // a non-null pbiContainer. The footer color is picked from the dark or light resource.
        if (presenter != null) {
            Reference viewReference = (WeakReference) ((ThankYouPresenter) presenter).viewReference;
            if (viewReference != null) {
                ThankYouView thankYouView = (ThankYouView) viewReference.get();
                if (thankYouView != null) {
                    SurveyThanksFragment fragment = (SurveyThanksFragment) thankYouView;
                    if (fragment.getContext() != null) {
                        LinearLayout container = fragment.pbiContainer;
                        if (container != null) {
                            CoreUtils.showPoweredByBadge(container);
                            CoreUtils.applyThemedColor(fragment.pbiContainer, R.color.pbi_footer_color_dark,
                                    R.color.pbi_footer_color_light);
                        }
                    }
                }
            }
        }

        if (getContext() != null) {
            // Title and subtitle use the same fly-in animation with start offsets of 300 and 400
            // ms. The image's fade-in scale has no offset, so the image leads, then the title,
            // then the subtitle. All three go to a global-layout listener on the title, with this
            // fragment and mode 1.
            Animation fadeInScale = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fade_in_scale);
            Animation title = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);
            Animation subtitle = AnimationUtils.loadAnimation(getContext(),
                    R.anim.ib_srv_anim_fly_in);
            title.setStartOffset(300);
            subtitle.setStartOffset(400);
            if (titleView != null) {
                ViewTreeObserver vto = titleView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(
                        new AnimationLayoutListener(
                                this,
                                fadeInScale,
                                title,
                                subtitle,
                                1));
            }
        }

        // in the primary layout position, add a bottom margin to the image
        if (getActivity() != null) {
            // The host must be a SurveyActivity, or the cast throws. A null activity presenter
            // counts as PRIMARY.
            AbstractAnnotationLoader activityPresenter = ((SurveyActivity) getActivity()).c;
            // Because a null presenter gives PRIMARY, this check fails only when an existing
            // presenter's view is null.
            if ((activityPresenter != null ? ((SurveyPresenter) activityPresenter).view : g_2.PRIMARY) != null
                    && thanksImage != null) {
                AbstractAnnotationLoader currentPresenter = ((SurveyActivity) getActivity()).c;
                if ((currentPresenter != null ? ((SurveyPresenter) currentPresenter).view : g_2.PRIMARY)
                        == g_2.PRIMARY) {
                    LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) thanksImage.getLayoutParams();
                    // setMargins takes pixels, so the bottom margin is 16 px whatever the screen
                    // density.
                    viewParams.setMargins(0, 0, 0, 16);
                    thanksImage.setLayoutParams(viewParams);
                }
            }
        }

        // Set the content description for TalkBack
        if (SurveyUtils.isTalkBackEnabled() && titleView != null && subtitleView != null) {
            // With both texts set, the root's description reads "title\nsubtitle". It is applied
            // only when something was appended.
            StringBuilder description = new StringBuilder();

            if (titleView.getText() != null) {
                description.append(titleView.getText()).append("\n");
            }
            if (subtitleView.getText() != null) {
                description.append(subtitleView.getText());
            }

            if (description.length() > 0) {
                view.setContentDescription(description);
            }
        }
    }

    /**
     * Returns null when there are no arguments or no "key_survey" entry, and the cast fails if the
     * entry is not a Survey.
     */
    public final Survey getSurvey() {
        if (getArguments() != null)
            return (Survey) getArguments().getSerializable("key_survey");
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews reads this presenter through its weak view reference, so it has to exist
        // before views are set up.
        presenter = new ThankYouPresenter(this);
    }
}
