/*
 * Table from each LocalDocument.Error constant's ordinal to a case number: NETWORK 1, CANCELLED 2,
 * RESPONSE 3 and OTHER 4. The array is sized by values().length, so every constant has a slot, and
 * any constant not listed reads 0.
 */
package com.selritec.viewModels;

import com.selritec.dataSources.localStore.LocalDocument;

public abstract class LocalDocumentErrorMapping {
    public static final int[] $SwitchMap$com$academia$dataSources$localStore$LocalDocument$Error;

    static {
        int[] errorMapping = new int[LocalDocument.Error.values().length];
        // Each store has its own try block, so a constant missing at run time leaves only its slot
        // at 0 instead of failing static initialization.
        try {
            errorMapping[LocalDocument.Error.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[LocalDocument.Error.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[LocalDocument.Error.RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[LocalDocument.Error.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$dataSources$localStore$LocalDocument$Error = errorMapping;
    }
}
