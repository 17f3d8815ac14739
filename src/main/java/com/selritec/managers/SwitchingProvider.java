/*
 * Supplies a PushTokenManager on demand. get() pulls a Context, AppContext, SessionObserver,
 * NetworkDataSource, FirebaseMessaging, GoogleApiAvailability and DeviceGuidStore from the seven
 * stored providers and passes them, in that order, to a new PushTokenManager. The constructor
 * fixes switchIndex at 0, so get() takes that branch; any other index ends in
 * IllegalStateException naming the index.
 */
package com.selritec.managers;

import android.content.Context;

import com.selritec.dataSources.AppContext;
import com.selritec.dataSources.implementation.ProviderFactory;
import com.selritec.managers.logging.DeviceGuidStore;
import com.selritec.network.dataSources.NetworkDataSource;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

// Shared by two factories; switchIndex selects which object get() builds.
public final class SwitchingProvider implements We.d_2 {
    /**
     * Case selector read by get(); it is final and the constructor sets it to 0.
     */
    public final int switchIndex;
    public final Bf.a contextProvider;
    /**
     * fifthProvider is filled from the constructor's last argument and supplies the
     * DeviceGuidStore. The field names do not follow argument order, so check the constructor
     * before rewiring.
     */
    public final Bf.a fifthProvider;
    public final Bf.a fourthProvider;
    public final Bf.a secondProvider;
    /**
     * seventhProvider comes from the sixth argument and supplies GoogleApiAvailability.
     * sixthProvider holds the ProviderFactory itself.
     */
    public final We.d_2 seventhProvider;
    public final We.d_2 sixthProvider;
    public final Bf.a thirdProvider;

    public SwitchingProvider(Bf.a provider, ProviderFactory providerFactory, Bf.a provider2, Bf.a provider3, Bf.a provider4, We.d_2 provider5, Bf.a provider6) {
        this.switchIndex = 0;
        this.contextProvider = provider;
        this.sixthProvider = providerFactory;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.seventhProvider = provider5;
        this.fifthProvider = provider6;
    }

    @Override
    public final Object get() {
        // Each call fetches every dependency again and constructs a new PushTokenManager, so two
        // calls give two distinct managers.
        int i = this.switchIndex;
        if (i == 0) {
            Context context = (Context) this.contextProvider.get();
            // The cast back to ProviderFactory holds because the constructor stores exactly that
            // object in sixthProvider.
            AppContext appContext = (AppContext) ((ProviderFactory) this.sixthProvider).get();
            SessionObserver sessionObserver = (SessionObserver) this.secondProvider.get();
            NetworkDataSource networkDataSource = (NetworkDataSource) this.thirdProvider.get();
            FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.fourthProvider.get();
            GoogleApiAvailability googleApiAvailability = (GoogleApiAvailability) this.seventhProvider.get();
            DeviceGuidStore deviceGuidStore = (DeviceGuidStore) this.fifthProvider.get();
            return new PushTokenManager(context, appContext, sessionObserver, networkDataSource, firebaseMessaging, googleApiAvailability, deviceGuidStore);
        }
        throw new IllegalStateException("unknown provider " + i);
    }
}
