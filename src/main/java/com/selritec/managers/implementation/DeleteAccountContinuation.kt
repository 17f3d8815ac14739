/*
 * Deletes the user's account through the API executor and reports the outcome: a success triggers
 * sign-out, a failure is logged, and every result is posted to the caller's LiveData.
 */
package com.selritec.managers.implementation

import androidx.lifecycle.MutableLiveData
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.DeleteAccountCall
import com.soldebex.pdf.controls.t2_2

/**
 * Deletes the account, signs out on success, logs a failure and posts the result to [liveData].
 */
internal suspend fun LoginManagerImpl.deleteAccount(liveData: MutableLiveData<DataResult<*>>): Unit = with(this){
    val result = apiDataSource.executor.execute { DeleteAccountCall()(it) }
    if(result is Success<*>) {
        t2_2.n("deleteAccount success", null, 6)
        signOut()
    }
    // A result that is neither Success nor Failure is still posted, with no sign-out and no
    // logging.
    if(result is Failure<*>) {
        NetworkErrorLogger.logError(result.error, "problem deleting account")
    }
    liveData.postValue(result)
}
