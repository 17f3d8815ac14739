/*
 * Builds a table that maps each incident type's ordinal to a switch case number, 1 for non-fatal
 * and 2 for fatal crashes, with all other types left at 0.
 */
package app.incident2;

import com.instabug.commons.models.Incident;

public abstract class IncidentTypeMap {

    public static final int[] $SwitchMap$com$instabug$commons$models$Incident$Type;

    static {
        int[] typeOrdinals = new int[Incident.Type.values().length];
        // Each entry is guarded because a type constant missing at run time throws
        // NoSuchFieldError, and that entry then stays 0.
        try {
            typeOrdinals[Incident.Type.NonFatalCrash.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[Incident.Type.FatalCrash.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$instabug$commons$models$Incident$Type = typeOrdinals;
    }

}
