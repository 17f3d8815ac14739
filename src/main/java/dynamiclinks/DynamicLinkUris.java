/*
 * Parcelable bundle of a link, a fallback link and a list of alternate links, serialized in the
 * safe-parcel format under field ids 1 to 3.
 */
package dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

import parcel.SafeParcelCreator;

public final class DynamicLinkUris extends AbstractSafeParcelable {

    public final Uri link;
    public final Uri fallbackLink;
    public final List alternateLinks;

    public static final Parcelable.Creator<DynamicLinkUris> CREATOR = new SafeParcelCreator(10);

    public DynamicLinkUris(Uri link, Uri fallbackUri, ArrayList alternateUris) {
        this.link = link;
        this.fallbackLink = fallbackUri;
        // A null list is replaced with an empty ArrayList, so alternateLinks is never null and
        // writeTypedList at field 3 always receives a list.
        if (alternateUris == null) {
            alternateUris = new ArrayList();
        }
        this.alternateLinks = alternateUris;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int headerPos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, this.link, flags, false);
        SafeParcelWriter.writeParcelable(out, 2, this.fallbackLink, flags, false);
        // The raw list is handed over as List<Uri>, so its elements are expected to be Uri
        // parcelables.
        List<Uri> alternateLinksToWrite = this.alternateLinks;
        SafeParcelWriter.writeTypedList(out, 3, alternateLinksToWrite, false);
        SafeParcelWriter.finishObjectHeader(out, headerPos);
    }

}
