/*
 * Gives the UI access to the app config repository.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.AppConfigRepository

class  AppConfigViewModel(
    val appConfigRepository: AppConfigRepository
) : ViewModel()
