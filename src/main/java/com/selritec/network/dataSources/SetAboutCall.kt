/*
 * Passes the user's about data to setAbout and returns nothing.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.UserAbout

public suspend fun AcademiaApi.setAboutCall(user: UserAbout) {
    setAbout(user)
}
