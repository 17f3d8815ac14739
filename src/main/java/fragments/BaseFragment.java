package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core2.AbstractAnnotationLoader;

/**
 * The feedback kit's base screen: inflates the layout a subclass names, hands the view to
 * initViews (which by default runs setupViews), and keeps the subclass's presenter.
 */
public abstract class BaseFragment extends Fragment {
    public AbstractAnnotationLoader presenter;
    public View rootView;

    public abstract int getLayoutId();

    public void initViews(View view, Bundle savedInstanceState) {
        setupViews(view, savedInstanceState);
    }

    public void setupViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView, savedInstanceState);
        return rootView;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public String getLocalizedString(int resId) {
        return getString(resId);
    }
}
