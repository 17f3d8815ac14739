/*
 * Builds a tree of OutlineItem nodes from JSON. fromJson reads "name" and "description", stores
 * each as returned by v2_2.l, and recurses into every object in the "subs" array to build
 * children. findSubsBySlug scans a top-level array for the entry whose "slug" matches, parses only
 * that entry, and returns its children.
 */
package app.outline;

import com.soldebex.pdf.controls.v2_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OutlineItem
{
    public String name;
    public String description;
    public ArrayList<OutlineItem> children;

    public static OutlineItem fromJson(JSONObject item) throws JSONException
    {
        OutlineItem outline = new OutlineItem();
        if (item.has("name"))
            outline.name = v2_2.l(35, item.getString("name"));

        if (item.has("description"))
            outline.description = v2_2.l(75, item.getString("description"));

        // Children always get a list, empty when "subs" is absent, so a node built here never has
        // null children.
        ArrayList<OutlineItem> list = new ArrayList<>();
        if (item.has("subs"))
        {
            JSONArray arr = item.getJSONArray("subs");
            for (int i = 0; i < arr.length(); i++)
            {
                JSONObject itemSub = arr.getJSONObject(i);
                // Depth follows the JSON nesting: {"subs":[{"subs":[{}]}]} gives one child holding
                // one grandchild whose children list is empty.
                OutlineItem childItem = OutlineItem.fromJson(itemSub);
                list.add(childItem);
            }
        }

        outline.children = list;
        return outline;
    }

    public static List<OutlineItem> findSubsBySlug(JSONArray arr, String sectionName) throws JSONException
    {
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject item = arr.getJSONObject(i);
            // getString throws JSONException for an entry without "slug", which stops the scan
            // even if a later entry would match.
            if (sectionName.equals(item.getString("slug")))
            {
                OutlineItem parent = OutlineItem.fromJson(arr.getJSONObject(i));
                return parent.children;
            }
        }
        // Null means no entry matched; a matching entry without "subs" instead yields an empty
        // list.
        return null;
    }
}
