// Roles of the merged class SwitchingProvider (see SwitchingProvider.java) that nothing in this
// program calls: switchIndex 1, which builds the performance-monitoring SDK's own entry object from
// its internal providers. Nothing uses that constructor, and the classes it names exist nowhere
// here, so these lines are kept as they were and the build never compiles this file (the pom
// excludes *Uncalled.*).

import com.selritec.dataSources.LazyProvider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

        // These casts hold only for objects built by the second constructor.
        b4.f_2 firebaseAppInfo = (b4.f_2) ((q5.a) this.contextProvider).get();
        d5.b_2 providerResult = (d5.b_2) ((q5.a) this.secondProvider).get();
        e5.e configSource = (e5.e) ((q5.a) this.thirdProvider).get();
        d5.b_2 providerResult2 = (d5.b_2) ((q5.a) this.fourthProvider).get();
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager) ((LazyProvider) this.fifthProvider).get();
        p5.a perfConfig = (p5.a) ((LazyProvider) this.sixthProvider).get();
        SessionManager sessionManager = (SessionManager) ((LazyProvider) this.seventhProvider).get();
        return new n5.b_2(firebaseAppInfo, providerResult, configSource, providerResult2, remoteConfigManager, perfConfig, sessionManager);

    /**
     * Sets switchIndex 1; here the three lazy providers fill fifth, sixth and seventh in argument
     * order.
     */
    public SwitchingProvider(q5.a supplier, q5.a supplier2, q5.a supplier3, q5.a supplier4, LazyProvider lazyProvider, LazyProvider lazyProvider2, LazyProvider lazyProvider3) {
        this.switchIndex = 1;
        this.contextProvider = supplier;
        this.secondProvider = supplier2;
        this.thirdProvider = supplier3;
        this.fourthProvider = supplier4;
        this.fifthProvider = lazyProvider;
        this.sixthProvider = lazyProvider2;
        this.seventhProvider = lazyProvider3;
    }
