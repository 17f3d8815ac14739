/*
 * Singleton flow collector that reports the outcome of a profile refresh after a purchase. Each
 * emitted item is cast to UserData, and the error and the model are checked independently. An item
 * with both set produces two reports, and emit returns Unit in every case.
 */
package com.selritec.managers.implementation;

import com.selritec.dataSources.user.UserData;
import com.soldebex.pdf.controls.t2_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileRefreshCollector implements FlowCollector {
    public static final ProfileRefreshCollector INSTANCE = new ProfileRefreshCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // An item that is not a UserData fails here with ClassCastException.
        UserData userData = (UserData) obj;
        if (userData.getError() != null) {
            // The error is turned into text by string concatenation, and that one string is passed
            // as both arguments to u_2.w.
            String s = "Error while refreshing profile after purchase: " + userData.getError();
            androidx.fragment.app.u_2.w(s, s);
        }
        if (userData.getModel() != null) {
            t2_2.n("User profile successfully updated after purchase", null, 6);
        }
        return Unit.INSTANCE;
    }
}
