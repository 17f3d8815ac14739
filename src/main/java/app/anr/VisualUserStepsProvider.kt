/*
 * Supplies whatever InstabugSdk.getVisualUserSteps() returns, each time it is invoked.
 */
package app.anr

import app.errors3.InstabugSdk
import com.instabug.library.visualusersteps.d_2

object VisualUserStepsProvider : () -> d_2 { 
  override fun invoke(): d_2 { 
    return (InstabugSdk.getVisualUserSteps())
  }
}
