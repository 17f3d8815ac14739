package com.instabug.library.tracking

/** The tracking part that norlavo.config.TrackingFactory makes (NorlaVoProvider.networkStateLazy). */
class o_2
