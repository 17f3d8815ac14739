/*
 * Builds a new view model on each get call, picked by index: 0 gives an EditProfileViewModel, 1 a
 * DateRangeStatsViewModel and any other value a MentionsViewModel. Each branch reads all three
 * held dependencies through get and casts them. The dependencies supplied must therefore fit the
 * order that index expects, or a ClassCastException is thrown.
 */
package com.selritec.viewModels;

public final class ViewModelFactory implements We.d_2 {
    public final int index;
    public final Bf.a first;
    public final Bf.a second;
    public final Bf.a third;

    /**
     * The index comes last here, unlike ProviderFactory, which takes it first.
     */
    public ViewModelFactory(final Bf.a arg1, final Bf.a arg2, final Bf.a arg3, int index) {
        this.index = index;
        first = arg1;
        second = arg2;
        third = arg3;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                // Index 0 expects the network source first and the profile repository third, the
                // reverse of the other branches, though the constructor call still passes the
                // repository first.
                final com.selritec.network.dataSources.NetworkDataSource networkDataSource = (com.selritec.network.dataSources.NetworkDataSource) first.get();
                final com.selritec.managers.SessionObserver sessionObserver = (com.selritec.managers.SessionObserver) second.get();
                final com.selritec.dataSources.user.UserProfileRepository userProfile = (com.selritec.dataSources.user.UserProfileRepository) third.get();
                return new EditProfileViewModel(userProfile, sessionObserver, networkDataSource);
            }
            case 1: {
                final com.selritec.dataSources.user.UserProfileRepository repository = (com.selritec.dataSources.user.UserProfileRepository) first.get();
                final com.selritec.managers.SessionObserver observer = (com.selritec.managers.SessionObserver) second.get();
                final com.selritec.network.dataSources.NetworkDataSource networkDataSource = (com.selritec.network.dataSources.NetworkDataSource) third.get();
                return new DateRangeStatsViewModel(repository, observer, networkDataSource);
            }
            default: {
                final com.selritec.dataSources.user.UserProfileRepository userProfile = (com.selritec.dataSources.user.UserProfileRepository) first.get();
                final com.selritec.managers.SessionObserver sessionObserver = (com.selritec.managers.SessionObserver) second.get();
                final com.selritec.network.dataSources.NetworkDataSource networkDataSource = (com.selritec.network.dataSources.NetworkDataSource) third.get();
                return new MentionsViewModel(userProfile, sessionObserver, networkDataSource);
            }
        }
    }
}
