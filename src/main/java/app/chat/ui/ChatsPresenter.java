/*
 * Presenter for the conversations list: cache and session callbacks feed a subject that
 * ChatsFragment sets up in onStart, and refreshConversations rebuilds the list from the
 * conversation cache and pushes it into the fragment. The view is held through a weak reference,
 * so each path checks both the reference and its target before use.
 */
package app.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cache.CacheListener;

import com.instabug.bug.R;

import conversations.ConversationCache;

import app.core.dispatch.CallbackAdapter;
import app.core.dispatch.ExecutorHolder;

import notification.ActionCompletedListener;

import app.core2.AbstractAnnotationLoader;

import session.ChatSessionListener;

import subscribers.ChatsSubscriber;

import ui.BaseFragment;
import base.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatsPresenter extends AbstractAnnotationLoader implements ChatsPresenterContract, CacheListener, ChatSessionListener {

    /**
     * Null until the fragment's onStart creates it; the cache callbacks emit the current time into
     * it as the event value.
     */
    public io.reactivex.subjects.PublishSubject<Long> subject;
    /**
     * Set in onStart and disposed in onStop.
     */
    public ChatsSubscriber disposable;

    public ChatsPresenter(BaseView view) {
        super(view);
    }

    @Override
    public final void onItemsCompared(Object oldData, Object newData) {
        // All four cache callbacks behave alike: any change, whatever the item, becomes one
        // timestamp event, and events before onStart are dropped.
        long currentTimeMillis = System.currentTimeMillis();
        io.reactivex.subjects.PublishSubject<Long> subject = this.subject;
        if (subject != null) {
            subject.onNext(currentTimeMillis);
        }
    }

    @Override
    public final void onDataChanged() {
        long currentTimeMillis = System.currentTimeMillis();
        io.reactivex.subjects.PublishSubject<Long> subject = this.subject;
        if (subject != null) {
            subject.onNext(currentTimeMillis);
        }
    }

    @Override
    public final void onItemChanged(Object item) {
        long currentTimeMillis = System.currentTimeMillis();
        io.reactivex.subjects.PublishSubject<Long> subject = this.subject;
        if (subject != null) {
            subject.onNext(currentTimeMillis);
        }
    }

    @Override
    public final void onItemAdded(Object item) {
        long currentTimeMillis = System.currentTimeMillis();
        io.reactivex.subjects.PublishSubject<Long> subject = this.subject;
        if (subject != null) {
            subject.onNext(currentTimeMillis);
        }
    }

    @Override
    public final List onNewMessagesReceived(List chats) {
        // If the container currently holds a ChatsFragment, pending chat notifications are
        // dismissed; otherwise, when an app context exists, a mode 0 ChatsUpdateTask announces the
        // chats on the executor. Nothing happens when the view is gone or has no activity, and the
        // result is null on every path.
        Reference target = (WeakReference) this.target;
        if (target != null) {
            ChatsView chatsView = (ChatsView) target.get();
            if (chatsView != null) {
                Fragment baseChatsFragment = (BaseFragment) chatsView;
                if (baseChatsFragment.getActivity() != null) {
                    Fragment fragment = (ChatsFragment) chatsView;
                    if (fragment.getFragmentManager() != null
                            ? fragment.getFragmentManager().findFragmentById(R.id.instabug_fragment_container) instanceof ChatsFragment : false) {
                        FragmentActivity activity = baseChatsFragment.getActivity();
                        ActionCompletedListener.getInstance().dismissChatsNotifications(activity);
                    } else if (CallbackAdapter.getContext() != null) {
                        ExecutorHolder.getInstance().execute(new ChatsUpdateTask(chats, 0));
                    }
                }
            }
        }
        return null;
    }

    public final void refreshConversations() {
        ArrayList conversations;
        // The copy is taken under this presenter's lock, so the snapshot and its sort happen
        // together; a missing cache yields an empty list.
        synchronized (this) {
            if (ConversationCache.getInstance() != null) {
                conversations = new ArrayList<>(ConversationCache.getConversations());
            } else {
                conversations = new ArrayList<>();
            }
            // Reverse of the model comparator, so the list runs from the greatest element down.
            Collections.sort(conversations, Collections.reverseOrder(new com.instabug.chat.model.b_2.b_3()));
        }
        Collections.sort(conversations, Collections.reverseOrder(new com.instabug.chat.model.b_2.b_3()));
        Reference target = (WeakReference) this.target;
        if (target != null) {
            ChatsView chatsView = (ChatsView) target.get();
            if (chatsView != null) {
                ChatsFragment chatsFragment = (ChatsFragment) chatsView;
                // This touches the adapter, so it must run on the main thread; onStart calls it
                // there, and cache events are observed on the main thread.
                chatsFragment.chats = conversations;
                ChatsAdapter adapter = chatsFragment.adapter;
                adapter.items = conversations;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
