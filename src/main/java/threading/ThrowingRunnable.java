/*
 * Task body that may throw PackageManager.NameNotFoundException; ActionRunnable runs and guards
 * it.
 */
package threading;

import android.content.pm.PackageManager;

public interface ThrowingRunnable {
    void run() throws PackageManager.NameNotFoundException;
}
