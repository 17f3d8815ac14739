package com.instabug.bganr

/**
 * What tells whether background ANRs are reported (BgAnrAvailabilityChecker); features responses
 * update it through BgAnrConfigListener.
 */
interface AnrConfigurationsProvider
