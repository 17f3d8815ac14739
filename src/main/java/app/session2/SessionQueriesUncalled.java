// Holds, verbatim, the members of SessionQueries (see SessionQueries.java) that nothing in the program
// calls: the lazily built filter builder and the session-serial filter (V3SessionSyncModule builds its
// filter on its experiments store instead). Their FilterBuilderInitializer, LazyFactory, SqlUtils, Pair2
// and kotlin.collections.q_2 exist nowhere. The build never compiles *Uncalled.* files.

import app.common.LazyValue;
import app.common.Pair2;
import app.lazy.LazyFactory;
import app.sql.SqlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.q_2;

    public static final LazyValue filterBuilder =
            LazyFactory.lazy(FilterBuilderInitializer.INSTANCE);

    /**
     * Pairs the selection "session_serial IN ..." with each element's long value as a string, in
     * list order. A non-Number element throws ClassCastException.
     */
    public static Pair2<String, ArrayList<String>> buildSessionSerialFilter(ArrayList list) {
        String selection = "session_serial IN ".concat(SqlUtils.buildPlaceholders(list));
        ArrayList serials = new ArrayList(q_2.B(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            serials.add(String.valueOf(((Number) it.next()).longValue()));
        }
        return new Pair2<>(selection, SqlUtils.toSelectionArgs(serials));
    }
