package announcement;

import java.io.Serializable;

/**
 * An announcement of the feedback kit, as the server sent it: its id and title.
 */
public class Announcement implements Serializable {
    public final long id;
    public final String title;

    public Announcement(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
