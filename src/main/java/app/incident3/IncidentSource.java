/*
 * Contract for a source of incidents: an implementation reports its Incident.Type, a
 * DisclaimerTask carrying its metadata, and the File where it is stored, resolved against a given
 * Context.
 */
package app.incident3;

import android.content.Context;

import bugreport.DisclaimerTask;

import com.instabug.commons.models.Incident;

import java.io.File;

public interface IncidentSource {

   Incident.Type getType();

   DisclaimerTask getMetadata();

   File getStorageFile(Context context);
}
