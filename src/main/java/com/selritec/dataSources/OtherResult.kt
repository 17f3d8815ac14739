package com.selritec.dataSources

/**
 * Outcome of a call whose raw HTTP reply is kept: Success2 or Failure2.
 */
abstract class OtherResult : BaseDataSource()
