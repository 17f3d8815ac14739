/*
 * A Runnable bound to a FetchRequestsTask fragment, with the kind choosing the action. Kind 0
 * slides the host's container in from below. Any other kind finishes the host's activity with no
 * transition animation. The finish branch skips the work when the fragment has no activity.
 */
package survey;

import android.view.View;

import androidx.fragment.app.N_2;

import anim.CurveInterpolator;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final FetchRequestsTask host;

    public ViewRunnable(FetchRequestsTask fetchRequestsTask, int n) {
        this.kind = n;
        this.host = fetchRequestsTask;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                N_2 fragment = this.host;
                // getActivity() is null once the fragment is detached; nothing is done then.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                    // Passing 0 for both animations suppresses the activity's exit transition.
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                break;
            }
            case 0: {
                // Slide the container up from below its own height
                FetchRequestsTask host = this.host;
                View view = host.container;
                // For example, a container 600 px tall starts 600 px below its laid-out position.
                view.setTranslationY((float)view.getHeight());
                // 0 is View.VISIBLE; the container is shown only after its offset is set, so it
                // never appears in its final place first.
                host.container.setVisibility(0);
                // Waits 250 ms, then takes 300 ms to reach translation 0.
                host.container.animate().setStartDelay(250L).setDuration(300L).translationY(0.0f).setInterpolator(new CurveInterpolator(1)).start();
            }
        }
    }
}
