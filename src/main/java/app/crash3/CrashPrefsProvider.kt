/*
 * Opens the "instabug_crash" SharedPreferences through InstabugSdk on each call, returning null
 * when InstabugSdk has no application context.
 */
package app.crash3

import android.content.Context
import android.content.SharedPreferences
import app.errors3.InstabugSdk

object CrashPrefsProvider : () -> SharedPreferences? { 
  override fun invoke(): SharedPreferences? { 
    val context: Context? = InstabugSdk.getApplicationContext()
    
    return if (context != null) { 
      InstabugSdk.getSharedPreferences(context, "instabug_crash") 
    } else { 
      null 
    }  
  }
}
