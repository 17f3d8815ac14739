/*
 * Attaches visual user-step screenshots to a crash incident and refreshes the incident's recorded
 * steps. Both methods first pick a provider from the incident's useRegistryConfig flag. Both catch
 * any Throwable and pass it to u_2.y with a message, so failures never reach the caller.
 * addReproScreenshotAttachment returns early if the provider's c() is false or the storage
 * directory is null. It also returns early if t2_2.j gives a pair with a null first element.
 */
package app.crash4;

import app.factories.FeatureRegistry;
import app.provider2.ServiceLocator;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.u_2;

import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;
import com.instabug.library.visualusersteps.e;
import com.soldebex.pdf.controls.t2_2;

import app.errors3.InstabugSdk;

import kotlin.Pair;

import java.io.File;

/**
 * Helper class for handling repro steps in crash reports
 */
public abstract class RensaFenHelper {

    public static void addReproScreenshotAttachment(Context context, CrashIncident crashIncident) {
        try {
            // The provider comes from FeatureRegistry when useRegistryConfig is true, otherwise
            // from ServiceLocator; updateReproInteractions makes the same choice.
            e reproProvider =
                    (crashIncident.useRegistryConfig) ?
                            FeatureRegistry.getReproConfigurationsProvider() :
                            ServiceLocator.getReproConfigurationsProvider();
            if (!reproProvider.c())
                return;

            File screenshotFile = InstabugSdk.getFileStorage().getDirectory();
            if (screenshotFile == null)
                return;

            final Pair reproData =
                    t2_2.j(
                            context,
                            crashIncident.incidentId,
                            crashIncident.getSavingDirectory(context),
                            screenshotFile
                    );
            // A non-null first element is parsed as a URI string, and the second element is passed
            // on as the Boolean for addAttachment.
            if (reproData.getFirst() == null) {
                return;
            }

            Uri reproUri = Uri.parse((String) reproData.getFirst());
            crashIncident.attachments.addAttachment(
                    reproUri,
                    Attachment.Type.VISUAL_USER_STEPS,
                    (Boolean) reproData.getSecond()
            );
        }catch(Throwable err){
            // Any failure here is logged and swallowed, including a ClassCastException from the
            // pair's elements.
            u_2.y(err, new StringBuilder("Error while adding Repro screenshots attachment to crash incident: "), err, 0);
        }
    }

    public static void updateReproInteractions(CrashIncident crashIncident) {
        try {
            State state = crashIncident.state;
            // updateVisualUserSteps runs only when the incident has a state and the provider's d()
            // returns true.
            if (state != null) {
                e reproProvider =
                        (crashIncident.useRegistryConfig) ?
                                FeatureRegistry.getReproConfigurationsProvider() :
                                ServiceLocator.getReproConfigurationsProvider();
                if (reproProvider.d()) {
                    state.updateVisualUserSteps();
                }
            }
        }catch(Throwable err){
            u_2.y(err, new StringBuilder("Error while updating Repro interactions in crash incident: "), err, 0);
        }
    }
}
