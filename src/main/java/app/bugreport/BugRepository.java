/*
 * Declares bug storage: load all into a list, save one returning a long, delete by id, and clear.
 */
package app.bugreport;

import android.content.Context;

import com.instabug.bug.model.a;

import java.util.ArrayList;

public interface BugRepository {
    ArrayList loadBugs(Context context);
    long saveBug(a attachment);
    void delete(String id);
    void clear();
}
