/*
 * A PrefsProperty whose SharedPreferences store is chosen by an integer kind fixed at
 * construction. The superclass receives the key and default value; this subclass only decides
 * which store getPreferences returns.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.crash3.CrashPrefs;
import app.instabug.InstabugPrefs;
import app.instabug.PrefsProperty;

public final class SharedPrefsProvider<T> extends PrefsProperty<T> {
   public final int kind;

   public SharedPrefsProvider(int kind, String key, T defaultValue) {
      super(key, defaultValue);
      this.kind = kind;
   }

   @Override
   public final SharedPreferences getPreferences() {
      // kind 0 selects SettingPropertyFactory's store and 1 selects CrashPrefs; any other value,
      // negatives included, falls back to InstabugPrefs. For example, kind 7 yields
      // InstabugPrefs.getPrefs().
      switch(this.kind) {
      case 0:
         return SettingPropertyFactory.getPrefs();
      case 1:
         return CrashPrefs.getPrefs();
      default:
         return InstabugPrefs.getPrefs();
      }
   }
}
