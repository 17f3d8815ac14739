package options;

import com.soldebex.sdf.Obj;

/** Options of opening a document from a URL, as a core object (obj) the viewer is handed. */
public final class UrlOptions {
    public final Obj obj;

    public UrlOptions(Obj obj) {
        this.obj = obj;
    }
}
