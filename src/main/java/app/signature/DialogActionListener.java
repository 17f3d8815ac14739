/*
 * Handles dialog button clicks, with the behaviour picked by an integer action code set at
 * construction. target and payload are untyped and each case casts them, so the caller must pair
 * each code with matching object types or the cast throws. Code 0 deletes the selected saved
 * signatures and code 1 renames a single edited outline entry. Code 2 dismisses a thumbnails
 * fragment and hands a new G1_2 to the tab fragment, code 3 passes a string to u0_2.z, and code 4
 * stores a checkbox preference. Any other code hands the current page to a toolbar controller.
 */
package app.signature;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.G1_2;
import com.soldebex.pdf.controls.M0_2;
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import com.soldebex.pdf.controls.Q0_2;
import com.soldebex.pdf.controls.ThumbnailsViewFragment;
import com.soldebex.pdf.controls.V1_2;
import com.soldebex.pdf.controls.W1_2;
import com.soldebex.pdf.utils.V_2;
import com.soldebex.pdf.utils.f_2;
import com.soldebex.pdf.utils.i0_2;
import com.soldebex.pdf.utils.u0_2;

import app.ad.ActionCompletedListener;
import app.bookmarks.PreferencesFactory;
import app.outline.OutlineEntry;
import app.outline.OutlineItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: codes 0 to 4 have their own case and every other value falls
     * to the default branch.
     */
    public final int action;
    /**
     * Cast per case, so the runtime type must match the code; for example, code 0 needs a
     * SignatureActionCallback here and an ArrayList<Integer> as payload.
     */
    public final Object target;
    public final Object payload;

    public DialogActionListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the action to 4: the activity supplies the application context for the preferences,
     * and the checkbox decides the stored value.
     */
    public DialogActionListener(CheckBox checkBox, FragmentActivity activity) {
        this.action = 4;
        this.payload = checkBox;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0:
                ArrayList<Integer> selected = (ArrayList<Integer>) payload;
                SignatureActionCallback cb = (SignatureActionCallback) target;

                // Duplicates are removed and the caller's own list is sorted ascending, so the
                // descending loop sees each position once. For example, [5, 2, 5] becomes [2, 5]
                // and is handled as 5 then 2, whereas a repeated 5 could delete the file that
                // moved into position 5.
                HashSet<Integer> hs = new HashSet<>(selected);
                selected.clear();
                selected.addAll(hs);
                Collections.sort(selected);

                // remove from the highest position down so earlier positions stay valid
                for (int i = selected.size() - 1; i >= 0; i--) {
                    int position = selected.get(i);
                    ActionCompletedListener actionCompletedListener = cb.fragment.signatureAdapter;
                    ArrayList<File> signatures = actionCompletedListener.signatureFiles;

                    File signature = signatures.get(position);
                    // The file that i0_2.d derives from the signature is deleted first, whether or
                    // not the signature file itself can be deleted afterwards.
                    File imgFile = i0_2.d(actionCompletedListener.contextRef.get(), signature);
                    if (imgFile != null && imgFile.exists()) {
                        imgFile.delete();
                    }

                    // The list entry is dropped, and the adapter told of it, only when the
                    // signature file itself was deleted.
                    if (signature.delete()) {
                        signatures.remove(position);
                        cb.fragment.signatureAdapter.notifyItemRemoved(position);
                    }
                }
                // Runs once after the loop, also when some deletions failed.
                cb.fragment.updateControls();

                break;
            case 1: {
                String newName = ((EditText) payload).getText().toString();
                M0_2 holder = (M0_2) target;
                Q0_2 layout = holder.b;
                ArrayList<OutlineItem> editedPages = layout.l;
                // Only a single edited entry is renamed; with zero or several entries, the typed
                // name is ignored.
                if (editedPages.size() == 1) {
                    layout.v = true;
                    OutlineItem page = editedPages.get(0);
                    OutlineEntry edit = page.entry;
                    // The in-memory title changes even when the entry has no document or bookmark
                    // to write to.
                    edit.title = newName;

                    PDFDoc doc = edit.doc;
                    if (doc != null && edit.bookmark != null) {

                        // Records whether doc.k() returned normally, so the finally call runs only
                        // in that case and not when k() itself threw.
                        boolean lock_ok = false;
                        try {
                            edit.doc.k();
                            lock_ok = true;
                            Bookmark.SetTitle(edit.bookmark.a, edit.title);
                        } catch (PDFNetException e) {
                            f_2.b().getClass();
                            f_2.e(e);
                        } finally {
                            if (lock_ok) {
                                u0_2.W0(doc);
                            }
                        }
                    }
                    // The renamed entry's position in layout.d.f is passed to layout.d.j.
                    int position = layout.d.f.indexOf(page);
                    layout.d.j(position);
                }

                break;
            }
            case 2:
                // The payload may be null; when present, it is dismissed before the tab fragment
                // is touched.
                final ThumbnailsViewFragment finalThumbnailsViewFragment = ((ThumbnailsViewFragment) payload);
                if (finalThumbnailsViewFragment != null) {
                    finalThumbnailsViewFragment.dismiss();
                }

                final PdfViewCtrlTabBaseFragment pdfViewCtrlTabFragment = (PdfViewCtrlTabBaseFragment) target;
                FragmentActivity activity = pdfViewCtrlTabFragment.getActivity();
                // Without an activity nothing else happens and the dialog stays open.
                if (activity != null) {
                    boolean didLaunchSearchModeViaThumbnail = false;
                    if (pdfViewCtrlTabFragment.p0 != null) {
                        // The flag becomes true only when p0 exists and u0_2.E0 returns true;
                        // otherwise a new G1_2 is passed to q1.
                        if (u0_2.E0(activity, pdfViewCtrlTabFragment.p0)) {
                            W1_2 toolbarController = pdfViewCtrlTabFragment.Q0;
                            if (toolbarController != null) {
                                ArrayList<V1_2> tabInfoList = toolbarController.R;
                                if (tabInfoList != null) {
                                    for (V1_2 t : tabInfoList) {
                                        t.getClass();
                                    }
                                }
                            }
                            didLaunchSearchModeViaThumbnail = true;
                        }
                    }
                    if (!didLaunchSearchModeViaThumbnail) {
                        // G0() picks whether n0() or m0() is the second argument to G1_2; the
                        // other arguments are the same in both branches.
                        if (pdfViewCtrlTabFragment.G0()) {
                            pdfViewCtrlTabFragment.q1(new G1_2(pdfViewCtrlTabFragment, pdfViewCtrlTabFragment.n0(), null, pdfViewCtrlTabFragment.h0()));
                        } else {
                            pdfViewCtrlTabFragment.q1(new G1_2(pdfViewCtrlTabFragment, pdfViewCtrlTabFragment.m0(), null, pdfViewCtrlTabFragment.h0()));
                        }
                        f_2.b().getClass();
                    } else {
                        f_2.b().getClass();
                    }
                    dialog.dismiss();
                }
                break;
            case 3:
                // Skipped when the fragment has no context.
                Context tabContext = ((PdfViewCtrlTabBaseFragment) target).getContext();
                if (tabContext != null) {
                    u0_2.z(tabContext, (String) payload);
                }
                break;
            case 4:
                CheckBox checkBox = (CheckBox) payload;
                // The stored flag is the inverse of the checkbox: a checked box stores false and
                // an unchecked one stores true.
                boolean showScrollingInfo = !checkBox.isChecked();

                // The application context is used for the preferences.
                final Context ctx = ((FragmentActivity) target).getApplicationContext();
                final String prefKey = V_2.a_3;
                SharedPreferences.Editor editor = PreferencesFactory.getPreferences(ctx).edit();
                editor.putBoolean("pref_show_rage_scrolling_info_new", showScrollingInfo);
                editor.apply();

                HashMap<String, String> analyticsInfo = new HashMap<>();
                analyticsInfo.put("action", "cancel");
                analyticsInfo.put("never_show_again", String.valueOf(checkBox.isChecked()));
                f_2.b().getClass();
                break;
            default:
                // Reached by any code other than 0 to 4. The dialog is dismissed, then the current
                // page is passed to R0 with "thumbnails" and true.
                dialog.dismiss();
                PDFViewCtrl pdfViewCtrl = (PDFViewCtrl) payload;
                Integer currentPage = pdfViewCtrl.getCurrentPage();
                W1_2 toolbarController = (W1_2) target;
                toolbarController.R0(currentPage, "thumbnails", true);
        }
    }
}
