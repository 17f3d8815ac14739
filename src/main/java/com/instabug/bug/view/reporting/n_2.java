package com.instabug.bug.view.reporting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

/**
 * The report form of one report type: a header (l()), the message field (d) with its hint (M()),
 * the attachment row (g) and the send button. Its presenter (Z()) sends the report.
 */
public abstract class n_2 extends Fragment {
    /** A progress dialog shown while the report is prepared; b() tells whether it shows, a() closes it. */
    public static final class Progress {
        private final ProgressDialog dialog;

        public Progress(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        public boolean b() {
            return dialog.isShowing();
        }

        public void a() {
            dialog.dismiss();
        }
    }

    public TextView d;
    public View g;
    public Progress n;
    public t presenter;

    /** The text of a string resource. */
    public final String V(int resId) {
        return getString(resId);
    }

    /** The message field's hint. */
    public abstract String M();

    /** The form's header. */
    public abstract String l();

    /** The content description (string resource) of the close button. */
    public abstract int b0();

    /** The content description (string resource) of the send button. */
    public abstract int g0();

    /** The presenter that sends this form's report. */
    public abstract t Z();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setText(l());
        root.addView(header);
        EditText message = new EditText(requireContext());
        message.setHint(M());
        d = message;
        root.addView(message);
        Button screenshot = new Button(requireContext());
        screenshot.setText("Add screenshot");
        screenshot.setOnClickListener(v -> run(s_2.TAKE_EXTRA_SCREENSHOT));
        g = screenshot;
        root.addView(screenshot);
        Button send = new Button(requireContext());
        send.setText("Send");
        send.setContentDescription(getString(g0()));
        send.setOnClickListener(v -> run(s_2.SEND_BUG));
        root.addView(send);
        root.setContentDescription(getString(b0()));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        X(view, savedInstanceState);
    }

    /** Sets the form up once its views exist: builds the presenter. */
    public void X(View view, Bundle savedInstanceState) {
        presenter = Z();
    }

    private void run(s_2 action) {
        if (presenter == null) return;
        presenter.e_2 = action;
        if (action == s_2.SEND_BUG) presenter.i1();
        else presenter.j1();
    }
}
