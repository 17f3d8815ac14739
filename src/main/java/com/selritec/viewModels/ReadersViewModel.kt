/*
 * A ViewModel that holds a public ReaderRepository and adds no behaviour of its own.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.ReaderRepository

class ReadersViewModel(val readersRepository: ReaderRepository): ViewModel() {

}
