/*
 * Extends the Android account-change listener interface without adding any methods.
 */
package com.selritec.managers;

import android.accounts.OnAccountsUpdateListener;

public interface AccountsUpdateListener extends OnAccountsUpdateListener {
}
