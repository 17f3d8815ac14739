package announcement;

import app.core2.AbstractAnnotationLoader;
import base.BaseView;

/**
 * The presenter of an announcement screen; it holds its view weakly.
 */
public class AnnouncementList extends AbstractAnnotationLoader {
    public AnnouncementList(BaseView view) {
        super(view);
    }
}
