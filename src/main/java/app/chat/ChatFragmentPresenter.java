/*
 * Presenter that opens a chat conversation inside the chat activity. It reads its view through a
 * weak reference and stops if that reference is missing or cleared. It adds nothing while the
 * activity is finishing, and otherwise adds a new chat fragment carrying the conversation id.
 */
package app.chat;

import app.chatcache.ChatCache;
import app.core2.AbstractAnnotationLoader;

import app.task2.ChatFragment;

import app.ui.PresenterView;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.d_2;
import com.instabug.bug.R;
import com.instabug.chat.ui.ChatActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ChatFragmentPresenter extends AbstractAnnotationLoader {
    public final void showChatFragment(String conversationId) {
        Reference weakReference = (WeakReference) this.target;
        ChatCallbacks callbacks;
        if (weakReference != null) {
            callbacks = (ChatCallbacks) weakReference.get();
        } else {
            callbacks = null;
        }
        // The view is cast to ChatActivity here and below, so any other ChatCallbacks
        // implementation would fail with ClassCastException.
        if (ChatCache.getItems().size() > 0 && callbacks != null) {
            ((ChatActivity) callbacks).I();
        }
        if (callbacks != null) {
            ChatActivity chatActivity = (ChatActivity) callbacks;
            if (!chatActivity.isFinishing()) {
                try {
                    FragmentManager supportFragmentManager = chatActivity.getSupportFragmentManager();
                    // Running queued transactions before the back-stack check lets
                    // findFragmentById see fragments committed earlier.
                    supportFragmentManager.executePendingTransactions();
                    supportFragmentManager.executePendingTransactions();
                    FragmentManager transactionManager = chatActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = transactionManager.beginTransaction();
                    int containerId = R.id.instabug_fragment_container;
                    Fragment chatFragment = new ChatFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_number", conversationId);
                    chatFragment.setArguments(bundle);
                    transaction.add(containerId, chatFragment, "chat_fragment");
                    // Keep the previous fragment reachable through the back stack.
                    if (chatActivity.getSupportFragmentManager().findFragmentById(containerId) != null) {
                        transaction.addToBackStack("chat_fragment");
                    }
                    // Allowing state loss avoids the exception a normal commit throws after the
                    // activity has saved its state.
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    d_2.g("IBG-BR", "Couldn't show Chat fragment due to " + e.getMessage());
                }
            }
        }
    }

    public ChatFragmentPresenter(PresenterView view) {
        super(view);
    }
}
