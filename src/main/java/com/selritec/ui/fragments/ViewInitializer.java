/*
 * A zero-argument function whose mode picks one of three deferred actions, with first and second
 * holding that action's inputs. Mode 0 inflates a ViewStub, attaches a NavigationClickListener for
 * the AnalyticsFragment to a TextView inside it, and returns the inflated view. Mode 1 starts a
 * coroutine on the EditProfileViewModel's scope that runs UpdateSuggestionAtPositionCoroutine with
 * the presenter's titleResId value and the chosen NamedIdentity, then pops navigation. Any other
 * mode removes a SearchTextWatcher from an EditText and returns that call's result.
 */
package com.selritec.ui.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.selritec.viewModels.EditProfileViewModel;
import com.selritec.viewModels.UpdateSuggestionAtPositionCoroutine;

import app.academia.models.NamedIdentity;
import navigation.FindNavHostKt;
import app.search.SearchTextWatcher;

public final class ViewInitializer implements kotlin.jvm.functions.Function0<Object> {

    public final Object first;
    public final Object second;
    public final int mode;

    public ViewInitializer(final int i, final Object first, final Object second) {
        this.mode = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // ViewStub.inflate replaces the stub in its parent, and a second inflate on the
                // same stub throws, so mode 0 must run at most once per stub.
                final Object o = ((ViewStub) this.first).inflate();
                final AnalyticsFragment this$0 = (AnalyticsFragment) this.second;
                View view = (View) o;
                ((TextView) view.findViewById(2131361869)).setOnClickListener((View.OnClickListener)new NavigationClickListener(this$0, 0));
                return o;
            case 1:
                final SuggestionsPresenter suggestionsPresenter = (SuggestionsPresenter) this.first;
                final NamedIdentity newSuggestion = (NamedIdentity) this.second;
                final Number titleResId = suggestionsPresenter.getTitleResId();
                // With a null titleResId the update is skipped, but navigation is still popped
                // below.
                if (titleResId != null) {
                    final int intValue = titleResId.intValue();
                    final EditProfileViewModel suggestionsViewModel = suggestionsPresenter.getSuggestionViewModel();
                    // The coroutine is launched without being awaited on viewModelScope, so it
                    // keeps running after the pop until that view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(suggestionsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new UpdateSuggestionAtPositionCoroutine(suggestionsViewModel, intValue, newSuggestion).invoke(continuation));
                }
                FindNavHostKt.findNavController(suggestionsPresenter).pop();
                return kotlin.Unit.INSTANCE;
            default:
                final SearchTextWatcher searchTextWatcher = (SearchTextWatcher) this.second;
                // The cast requires first to be an EditText and second a SearchTextWatcher
                // whenever mode is neither 0 nor 1.
                return SuggestionWatcherCoroutine.removeWatcher((EditText)this.first, searchTextWatcher);
        }
    }
}
