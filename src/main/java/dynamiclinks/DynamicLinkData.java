/*
 * Parcelable record of dynamic link data written in the safe-parcel format, with each field tagged
 * by a numeric id from 1 to 6 inside one object header.
 */
package dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.SafeParcelCreator;

public final class DynamicLinkData extends AbstractSafeParcelable {

    public String link;
    public String domain;
    public int flags;
    public long timestamp;
    public Bundle extras;
    public Uri uri;

    public static final Parcelable.Creator<DynamicLinkData> CREATOR = new SafeParcelCreator(9);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header position returned here must be passed to finishObjectHeader, so the total
        // object length can be filled in after all fields are written.
        int headerPos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.link, false);
        SafeParcelWriter.writeString(out, 2, this.domain, false);
        SafeParcelWriter.writeInt(out, 3, this.flags);
        SafeParcelWriter.writeLong(out, 4, this.timestamp);
        Bundle extrasToWrite = this.extras;
        // A null extras bundle is written as an empty Bundle, so field 5 is always present.
        if (extrasToWrite == null) {
            extrasToWrite = new Bundle();
        }
        SafeParcelWriter.writeBundle(out, 5, extrasToWrite, false);
        SafeParcelWriter.writeParcelable(out, 6, this.uri, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerPos);
    }

}
