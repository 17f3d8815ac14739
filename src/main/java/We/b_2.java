package We;

import android.app.Application;

import java.util.Map;

import app.di.AppModule;
import app.di.AppViewModelFactory;
import com.selritec.dataSources.AppVersionTracker;
import com.selritec.dataSources.ReaderRepository;
import com.selritec.managers.NotificationFactory;
import com.selritec.managers.NotificationTracker;
import com.selritec.network.NetworkModule;
import com.selritec.network.api.AcademiaNoAuthApi;
import com.selritec.network.dataSources.NoAuthDataSource;
import com.selritec.viewModels.AppPrefsViewModel;
import com.selritec.viewModels.ReadersViewModel;

/**
 * One provider class of the object graph (shrunk name) serving several bindings; the kind in
 * {@link #a} picks what get() returns. Kind 0 holds one given object (the application, a module)
 * in {@link #b} and returns it; the other kinds build their object from the provider in b on every
 * call, except the map kind, which returns its map.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2<T> implements d_2<T> {
    private static final int CONTEXT = 1;
    private static final int MAP = 2;

    public final Object b;
    public final Object c;
    public final int a;

    public b_2(Object b, int kind) {
        this.b = b;
        this.c = null;
        this.a = kind;
    }

    /** The context, read from the module with the application that applicationProvider holds. */
    public b_2(AppModule module, Bf.a applicationProvider) {
        this.b = module;
        this.c = applicationProvider;
        this.a = CONTEXT;
    }

    /** A map of keys to providers, returned as it is. */
    public b_2(Map map) {
        this.b = map;
        this.c = null;
        this.a = MAP;
    }

    @Override
    public T get() {
        switch (a) {
            case 0:
            case MAP:
                return (T) b;
            case CONTEXT:
                return (T) ((AppModule) b).context((Application) ((Bf.a) c).get());
            case 3:
                return (T) new NotificationTracker((NotificationFactory) upstream());
            case 4:
                return (T) new NoAuthDataSource((AcademiaNoAuthApi) upstream());
            case 5:
                return (T) new AppPrefsViewModel((AppVersionTracker) upstream());
            case 6:
                return (T) new ReadersViewModel((ReaderRepository) upstream());
            case 8:
                return (T) new AppViewModelFactory((Map) upstream());
            case 9:
                // The API of the calls that need no signed-in session: no cache, no session cookie.
                return (T) NetworkModule.INSTANCE
                        .createRetrofit(NetworkModule.INSTANCE.createHttpClient(null, null))
                        .create(AcademiaNoAuthApi.class);
            default:
                throw new IllegalStateException("unknown binding " + a);
        }
    }

    private Object upstream() {
        return ((Bf.a) b).get();
    }
}
