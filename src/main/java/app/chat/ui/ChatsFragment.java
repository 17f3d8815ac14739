/*
 * Shows the list of chat conversations and wires it to a ChatsPresenter. onCreate builds the
 * presenter and an empty list, and initViews hands that list to a new ChatsAdapter. onStart
 * subscribes the presenter to cache and session events and loads the current conversations. onStop
 * undoes those registrations and disposes the subscriber, so each start is paired with a stop. Row
 * clicks go through the hosting activity, which is only used when it is a ChatActivity.
 */
package app.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cache.CacheRegistry;
import cache.MemoryCache;

import app.chat.ChatFragmentPresenter;

import com.instabug.bug.R;
import com.instabug.chat.ui.ChatActivity;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.soldebex.pdf.controls.r2_2;

import io.reactivex.disposables.Disposable;

import app.welsaria.InstabugLogger;

import app.core2.AbstractAnnotationLoader;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.schedulers.Schedulers;

import session.ChatSessionRegistry;

import subscribers.ChatsSubscriber;

import app.tasks.SwitchTaskRunnable;

import ui.BaseFragment;
import ui.Presenter;

import app.survey.util.SurveyUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ChatsFragment extends BaseFragment implements ChatsView, AdapterView.OnItemClickListener {

    /**
     * Set only when the host activity is a ChatActivity, which onItemClick relies on when it casts
     * back to that type.
     */
    public ChatsListener listener;
    public ChatsAdapter adapter;
    /**
     * Same list object as the adapter's items; refreshConversations replaces both references with
     * one new list.
     */
    public ArrayList<com.instabug.chat.model.b_2> chats;

    @Override
    public final int getLayoutId() {
        return R.layout.instabug_fragment_chats;
    }

    @Override
    public final String getTitle() {
        // The title is resolved from the conversations-list placeholder key, with the localized
        // conversations string passed alongside.
        return r2_2.k(InstabugCustomTextPlaceHolder.Key.CONVERSATIONS_LIST_TITLE, getLocalizedString(R.string.instabug_str_conversations));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, its presenter and its list across configuration changes instead of
        // rebuilding them.
        setRetainInstance(true);
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            listener = (ChatsListener) getActivity();
        }
        presenter = new ChatsPresenter(this);
        chats = new ArrayList<>();
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Clears the listener for any other host, so a previous activity is not kept.
        listener = activity instanceof ChatActivity ? (ChatsListener) activity : null;
    }

    @Override
    public final void initViews(View rootView) {
        // Each lookup is null-checked, so a layout without one of these views is skipped rather
        // than failing.
        View newMessageButton = (ImageButton) rootView.findViewById(R.id.instabug_btn_toolbar_right);
        if (newMessageButton != null) {
            newMessageButton.setVisibility(View.GONE);
        }

        ListView lstChats = (ListView) rootView.findViewById(R.id.instabug_lst_chats);
        if (lstChats != null) {
            lstChats.setOnItemClickListener(this);
            ChatsAdapter chatsAdapter = new ChatsAdapter();
            // The adapter reads this same list, so later replacements must update both references,
            // as refreshConversations does.
            chatsAdapter.items = chats;
            adapter = chatsAdapter;
            lstChats.setAdapter(chatsAdapter);
        }
        View btnClose = (ImageButton) rootView.findViewById(R.id.instabug_btn_toolbar_left);
        if (btnClose != null) {
            btnClose.setTag(R.id.TAG_BTN_CLOSE, "instabug_btn_close");
            btnClose.setContentDescription(getLocalizedString(R.string.ibg_chats_conversations_close_content_description));
        }
    }

    @Override
    public final void onDoneButtonClicked() {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatsListener chatsListener = listener;
        if (chatsListener != null) {
            // The clicked item's id selects which chat the activity's presenter opens; nothing
            // happens when the activity has no presenter.
            com.instabug.chat.model.b_2 chat = (com.instabug.chat.model.b_2) parent.getItemAtPosition(position);
            String chatId = chat.getId();
            AbstractAnnotationLoader chatPresenter = ((ChatActivity) chatsListener).c;
            if (chatPresenter != null) {
                ((ChatFragmentPresenter) chatPresenter).showChatFragment(chatId);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Presenter presenter = this.presenter;
        if (presenter != null) {
            ChatsPresenter chatsPresenter = (ChatsPresenter) presenter;
            // Updates from the cache are funnelled through the subject and delivered on the main thread
            io.reactivex.subjects.PublishSubject<Long> subject = chatsPresenter.subject = io.reactivex.subjects.PublishSubject.create();
            // A zero-millisecond debounce on the computation scheduler: each event restarts the
            // timer, so events that arrive before it fires collapse into one delivery.
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Observable observable = new io.reactivex.internal.operators.observable.ObservableDebounceTimed<>(subject, 0, unit, scheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            // The subscriber doubles as the disposable that onStop releases.
            ChatsSubscriber subscriber = new ChatsSubscriber(chatsPresenter, 1);
            observable.subscribe(subscriber);
            chatsPresenter.disposable = subscriber;
            try {
                // Registration comes after the subject exists, so cache callbacks find a subject
                // to push into; a rejected registration is logged and the list still loads.
                CacheRegistry.getInstance().addListener(chatsPresenter);
            } catch (IllegalArgumentException e) {
                com.bumptech.glide.d_2.h("ChatsPresenter", "Couldn't subscribe to cache", e);
                InstabugLogger.log(0, "Couldn't subscribe to cache", e);
            }
            ArrayList listeners = ChatSessionRegistry.getInstance().listeners;
            // Guarded against duplicates, so a repeated start does not add the presenter twice.
            if (!listeners.contains(chatsPresenter)) {
                listeners.add(chatsPresenter);
            }
            // Initial load; later changes reach the presenter through the registrations above.
            chatsPresenter.refreshConversations();
        }
        if (SurveyUtils.isTalkBackEnabled()) {
            // Only when TalkBack is on, a task is posted to the main looper 300 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new SwitchTaskRunnable(this, 26), 300L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Presenter presenter = this.presenter;
        if (presenter != null) {
            ChatsPresenter chatsPresenter = (ChatsPresenter) presenter;
            CacheRegistry cacheRegistry = CacheRegistry.getInstance();
            // The chats memory cache may be absent; the presenter is detached from it only when it
            // exists.
            if (cacheRegistry.getCache("chats_memory_cache") != null) {
                MemoryCache memoryCache = cacheRegistry.getCache("chats_memory_cache");
                if (memoryCache != null) {
                    memoryCache.listeners.remove(chatsPresenter);
                }
            }
            ChatSessionRegistry.getInstance().listeners.remove(chatsPresenter);
            Disposable disposable = chatsPresenter.disposable;
            // Disposing stops delivery of further subject events; the next onStart creates a new
            // subject and subscriber.
            if (disposable != null && !disposable.isDisposed()) {
                chatsPresenter.disposable.dispose();
            }
        }
    }
}
