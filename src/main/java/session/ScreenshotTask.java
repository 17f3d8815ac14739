/*
 * Holds one map and two lists in generic Object fields, along with a mutable int state that the
 * constructor sets to 0.
 */
package session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ScreenshotTask {
    public final Object output;
    public final Object primary;
    public final Object secondary;
    public int state;

    public ScreenshotTask(Map map, List arrayList, List arrayList2) {
        this.primary = map;
        this.output = arrayList;
        this.secondary = arrayList2;
        this.state = 0;
    }
}
