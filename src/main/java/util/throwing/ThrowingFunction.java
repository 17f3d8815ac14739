package util.throwing;

import com.instabug.library.norlavo.monitoring.d_2;
import com.instabug.library.norlavo.monitoring.k;

public interface ThrowingFunction {
    /**
     * Callers must handle both declared checked exceptions from invoke.
     */
    Object invoke(Object value) throws d_2, k;
}
