/*
 * Abstract binder base for the dynamic links service, exposing a defaultTransaction constant fixed
 * at zero.
 */
package dynamiclinks;

import android.os.Binder;

public abstract class DynamicLinksServiceStub extends Binder implements DynamicLinksService {

    public static final int defaultTransaction;

    static {
        defaultTransaction = 0;
    }

}
