/*
 * Interface supplying a raw item list and a Content value through getSource.
 */
package util.throwing;

import java.util.List;

public interface ContentSource {
    List getItems();
    Content getSource();
}
