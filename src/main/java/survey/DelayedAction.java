/*
 * A Runnable whose kind picks one of five delayed actions, each applying the captured boolean flag
 * to its target. The actions cover forwarding a connectivity change, updating a connectivity
 * monitor, calling g on a j_2, starting playback ticks, and moving a logo view. Each target must
 * have the type its kind expects, or the cast throws.
 */
package survey;

import com.squareup.picasso.j_2;

import connectivity.ConnectivityCallback;
import monitor.ConnectivityMonitor;
import network.ConnectivityListener;
import network.ConnectivityReceiver;
import playback.PlaybackCallback;
import playback.PlaybackController;
import playback.Ticker;
import threads.ThreadUtils;

public final class DelayedAction implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public DelayedAction(Object object, boolean bl, int n) {
        this.kind = n;
        this.target = object;
        this.flag = bl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((ConnectivityReceiver)this.target).listener.onConnectivityChanged(this.flag);
                return;
            }
            case 3: {
                ConnectivityCallback callback = (ConnectivityCallback)this.target;
                // The monitor's state is checked by ThreadUtils.assertMainThread before it is
                // touched, so this kind must be posted to the main thread.
                ThreadUtils.assertMainThread();
                ConnectivityMonitor monitor = (ConnectivityMonitor)callback.monitor;
                boolean wasConnected = monitor.connected;
                boolean connected = this.flag;
                monitor.connected = connected;
                // Notify only on an actual change
                if (wasConnected != connected) {
                    ((ConnectivityListener)monitor.listener).onConnectivityChanged(connected);
                }
                return;
            }
            case 2: {
                j_2 action = (j_2)this.target;
                // A true flag always leads to g; otherwise g runs only when c() returns true.
                if (this.flag || action.c()) {
                    action.g();
                }
                return;
            }
            case 1: {
                PlaybackCallback callback = (PlaybackCallback)this.target;
                boolean bl = this.flag;
                PlaybackController controller = (PlaybackController)callback.controller;
                // A false flag leaves started unchanged and only clears pending.
                if (bl) {
                    controller.started = true;
                    // The ticker is re-armed only for a positive duration; cancelled is reset
                    // first so that the schedule takes effect.
                    if (controller.duration > 0L) {
                        Ticker ticker = controller.ticker;
                        ticker.cancelled = false;
                        ticker.schedule();
                    }
                }
                controller.pending = false;
                return;
            }
            case 0: {
                FetchRequestsTask host = (FetchRequestsTask)this.target;
                // Move the logo to the horizontal centre of the container and enlarge it
                float x = host.container.getWidth() / 2 - host.logoView.getX() - host.logoView.getWidth() / 2;
                float y;
                if (host.fullscreen) {
                    y = 0.0f;
                } else {
                    // Moves the logo's centre onto the parent's top edge. For example, y 400 and
                    // height 100 give -450.
                    y = -host.logoView.getY() - host.logoView.getHeight() / 2;
                }
                // A true flag animates the change; a false flag applies the end state at once.
                if (this.flag) {
                    host.logoView.animate().translationX(x).translationY(y).start();
                    host.contentView.animate().alpha(0.0f).start();
                    // These scale calls reuse the view's ViewPropertyAnimator without start(),
                    // which that animator runs on its own in the next frame.
                    host.logoView.animate().scaleX(1.5f);
                    host.logoView.animate().scaleY(1.5f);
                } else {
                    host.logoView.setTranslationX(x);
                    host.logoView.setTranslationY(y);
                    host.logoView.setScaleX(1.5f);
                    host.logoView.setScaleY(1.5f);
                    host.contentView.setAlpha(0.0f);
                }
                return;
            }
        }
    }
}
