/*
 * Offers one static call that invokes a.o() and then f_2.a(), discarding any results.
 */
package app.notification;

import com.instabug.library.settings.a;
import com.instabug.library.settings.f_2;

public abstract class SettingsHelper {
  public static void refresh() {
    a.o().getClass();
    f_2.a();
  }
}
