package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A page of the kit's screens: its layout (getLayout), whose views initViews binds. */
public abstract class BaseFragment extends Fragment {
    private View root;

    public abstract int getLayout();

    public abstract void initViews(View view, Bundle savedInstanceState);

    /** A view of the page's layout, or null before the layout is made. */
    public View findViewById(int id) {
        return root != null ? root.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayout(), container, false);
        initViews(root, savedInstanceState);
        return root;
    }
}
