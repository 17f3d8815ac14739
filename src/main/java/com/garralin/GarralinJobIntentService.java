package com.garralin;

import app.core2.BaseJobIntentService;

public class GarralinJobIntentService extends BaseJobIntentService {

  public static final int JOB_ID = 0;

  /**
   * Its constructor is private, so only code within GarralinJobIntentService can create it.
   */
  public static class GarralinException extends Exception {
    private GarralinException() {
    }
  }
}
