/*
 * Deletes the collection row, then asks the sync listener to prune.
 */
package com.selritec.dataSources.implementation

internal suspend fun CollectionRepository.deleteCollection(collectionId: Long) {
  collectionDao.delete(collectionId)
  (syncListener as DocumentStore).requestPrune()
}
