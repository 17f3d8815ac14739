package app.survey.base;

import androidx.fragment.app.Fragment;

import app.core2.AbstractAnnotationLoader;
import base.BaseView;

/**
 * A kit fragment that is the view of a presenter (the fragment form of app.ui.BaseViewActivity);
 * the presenter keeps the fragment only weakly.
 */
public abstract class BaseViewFragment extends Fragment implements BaseView {
    public AbstractAnnotationLoader presenter;
}
