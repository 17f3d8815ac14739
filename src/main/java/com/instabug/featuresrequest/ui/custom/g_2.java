package com.instabug.featuresrequest.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core2.AbstractAnnotationLoader;

import com.soldebex.pdf.controls.n2_2;

import core.util.CoreUtils;

import java.util.ArrayList;

/**
 * A screen of the kit's feature requests: a toolbar (the close action [b0], the title [a0] and the
 * actions that [Y] puts in [e_2]) over the screen's own layout [Z], whose views [c0] binds.
 */
public abstract class g_2 extends Fragment {
    /** The toolbar's actions after the title, filled by Y(). */
    public final ArrayList<o_2> e_2 = new ArrayList<>();
    /** The screen's presenter, once it has one. */
    public AbstractAnnotationLoader b_4;
    /** The root view, while the screen has one. */
    public View d;
    private final ArrayList<View> actionViews = new ArrayList<>();
    private final ArrayList<o_2> shownActions = new ArrayList<>();

    public abstract void Y();

    public abstract int Z();

    public abstract String a0();

    public abstract o_2 b0();

    public abstract void c0(View rootView, Bundle savedInstanceState);

    /** The string in the kit's locale. */
    public final String V(int res) {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        return n2_2.o(CoreUtils.getLocale(context), res, context, null);
    }

    /** The toolbar view of the action whose text is the string res, or null. */
    public final View d0(int res) {
        for (int i = 0; i < shownActions.size(); i++) {
            if (shownActions.get(i).text == res) {
                return actionViews.get(i);
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(inflater.getContext());
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(toolbar);
        actionViews.clear();
        shownActions.clear();
        addAction(toolbar, b0());
        TextView title = new TextView(inflater.getContext());
        title.setText(a0());
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        e_2.clear();
        Y();
        for (o_2 action : e_2) {
            addAction(toolbar, action);
        }
        inflater.inflate(Z(), root, true);
        d = root;
        c0(root, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        d = null;
    }

    private void addAction(LinearLayout toolbar, o_2 action) {
        View view;
        if (action.type == e$b.ICON) {
            ImageButton button = new ImageButton(toolbar.getContext());
            button.setImageResource(action.drawable);
            button.setContentDescription(V(action.text));
            view = button;
        } else {
            TextView button = new TextView(toolbar.getContext());
            button.setText(V(action.text));
            button.setBackgroundResource(action.drawable);
            view = button;
        }
        view.setOnClickListener(v -> action.action.a());
        toolbar.addView(view);
        actionViews.add(view);
        shownActions.add(action);
    }
}
