/*
 * Each value the observer receives becomes one refresh of the presenter's conversations; the value
 * itself is ignored.
 */
package subscribers;

import app.chat.ui.ChatsPresenter;

import io.reactivex.observers.DisposableObserver;

/** Kind 1: reloads the chats list on every update that reaches it. */
public final class ChatsSubscriber extends DisposableObserver<Object> {
    public final ChatsPresenter presenter;
    public final int kind;

    public ChatsSubscriber(ChatsPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onNext(Object value) {
        presenter.refreshConversations();
    }

    /**
     * Errors and completion are both ignored, so a failed or finished stream just stops the
     * refreshes.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
