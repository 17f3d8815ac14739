/*
 * List model named "Alg" whose loads run as AlgorithmicNewsfeedLoadAction jobs in its parent
 * WorkCellStateViewModel's viewModelScope.
 */
package com.selritec.viewModels;

import com.selritec.network.api.EarliestAtCursor;

public final class AlgorithmViewModel extends BaseListViewModel {
    public final WorkCellStateViewModel parent;
    public EarliestAtCursor earliestCursor;

    public AlgorithmViewModel(final WorkCellStateViewModel parent,
                              final ForwardingConsumer callback) {
        super("Alg", callback);
        this.parent = parent;
    }

    @Override
    public final void loadItems(final boolean reset) {
        final WorkCellStateViewModel parentViewModel = this.parent;
        // The job runs in the parent's scope because this class has none; it is cancelled when the
        // parent view model is cleared.
        new AlgorithmicNewsfeedLoadAction(parentViewModel, this, reset).launchIn(androidx.lifecycle.ViewModelKt.getViewModelScope(parentViewModel));
    }
}
