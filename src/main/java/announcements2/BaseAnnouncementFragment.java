/*
 * Base for fragments shown inside AnnouncementActivity: it takes the announcement from the host
 * activity, paints the host window, and resets static SurveyUtils state on resume and destroy.
 * Under any other host activity, the announcement and the window colour are left untouched.
 */
package announcements2;

import androidx.core.content.ContextCompat;

import announcement.Announcement;
import announcement.AnnouncementList;

import fragments.BaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.survey.util.SurveyUtils;

import com.instabug.survey.R;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import java.lang.ref.Reference;

public abstract class BaseAnnouncementFragment extends BaseFragment {
    public AnnouncementList presenter;
    public RelativeLayout rootLayout;
    public Announcement announcement;

    @Override
    public void initViews(View view, Bundle bundle) {
        // Outside AnnouncementActivity the window keeps its own background.
        if (getActivity() instanceof AnnouncementActivity) {
            Activity announcementActivity = (AnnouncementActivity) getActivity();
            announcementActivity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(announcementActivity, R.color.instabug_dialog_bg_color));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (getActivity() instanceof AnnouncementActivity) {
            // Assigned before super.onCreate, so the announcement is in place when the base
            // class's creation steps run; under another host it stays null.
            this.announcement = ((AnnouncementActivity) getActivity()).f;
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        this.rootLayout = null;
        // contextRef is static, so clearing it affects every user of that reference, not only this
        // fragment.
        Reference reference = SurveyUtils.contextRef;
        if (reference != null) {
            reference.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both shared values go back to -1 on each resume.
        SurveyUtils.collapsedHeight = -1;
        SurveyUtils.lastRawY = -1.0f;
    }
}
