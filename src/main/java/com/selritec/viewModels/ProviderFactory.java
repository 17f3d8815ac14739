/*
 * Builds a new view model on every get call, chosen by index: 0 gives a UserSessionViewModel, 1 a
 * FollowViewModel and any other value a LibraryViewModel. The three held dependencies are read
 * through get and cast to the types that index needs. They must therefore match the chosen index,
 * or a ClassCastException is thrown.
 */
package com.selritec.viewModels;

import com.selritec.dataSources.DataSourceMarker;
import com.selritec.dataSources.DocumentStore;
import com.selritec.dataSources.implementation.WorkRepository;
import com.selritec.dataSources.user.UserProfileRepository;
import com.selritec.managers.SessionObserver;
import com.selritec.network.dataSources.NetworkDataSource;

public final class ProviderFactory implements We.d_2 {
    public final int index;
    public final Bf.a first;
    public final Bf.a second;
    public final We.d_2 third;

    public ProviderFactory(final int n, final Bf.a arg1, final Bf.a arg2, final We.d_2 arg3) {
        this.index = n;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                // Arguments are evaluated left to right, so third is read before first and second
                // here, unlike case 1.
                return new UserSessionViewModel((UserProfileRepository)this.third.get(), (SessionObserver)this.first.get(), (NetworkDataSource)this.second.get());
            }
            case 1: {
                final SessionObserver observer = (SessionObserver)this.first.get();
                final NetworkDataSource networkDataSource = (NetworkDataSource)this.second.get();
                final UserProfileRepository repository = (UserProfileRepository)this.third.get();
                return new FollowViewModel(repository, observer, networkDataSource);
            }
            default: {
                return new LibraryViewModel((DataSourceMarker)this.first.get(), (DocumentStore)this.second.get(), (WorkRepository)this.third.get());
            }
        }
    }

    /**
     * Takes the third dependency first and always sets index 0.
     */
    public ProviderFactory(final We.d_2 arg3, final Bf.a arg1, final Bf.a arg2) {
        this.index = 0;
        this.third = arg3;
        this.first = arg1;
        this.second = arg2;
    }
}
