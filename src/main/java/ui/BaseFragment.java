package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.instabug.bug.R;
import com.soldebex.pdf.controls.n2_2;

import core.util.CoreUtils;

/**
 * A screen of the kit's chats: its layout (getLayoutId) with a toolbar whose title is getTitle()
 * and whose left button closes the screen; initViews binds the rest. The presenter drives it.
 */
public abstract class BaseFragment extends Fragment {
    protected Presenter presenter;

    public abstract int getLayoutId();

    public abstract String getTitle();

    public abstract void initViews(View rootView);

    public abstract void onDoneButtonClicked();

    /** The string in the kit's locale. */
    public String getLocalizedString(int res) {
        Context context = getContext();
        return context == null ? "" : n2_2.o(CoreUtils.getLocale(context), res, context, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        TextView title = root.findViewById(R.id.instabug_fragment_title);
        if (title != null) {
            title.setText(getTitle());
        }
        View close = root.findViewById(R.id.instabug_btn_toolbar_left);
        if (close != null) {
            close.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
        initViews(root);
        return root;
    }
}
