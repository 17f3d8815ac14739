/*
 * A click listener whose onClick does nothing, whatever view is clicked.
 */
package app.notification;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
  public EmptyClickListener() {
  }

  @Override
  public void onClick(View v) {
    // Intentionally empty.
  }
}
