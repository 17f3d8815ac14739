/*
 * Copies each value from the network unseenReaders flow into isLoadingFlow while collection runs.
 */
package com.selritec.dataSources

class CollectSessionUpdates(private val repository: ReaderRepository) {

  suspend fun run() {
    repository.networkDataSource.unseenReaders().collect { repository.isLoadingFlow.value = it }
  }
}
