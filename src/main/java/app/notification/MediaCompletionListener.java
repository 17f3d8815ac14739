/*
 * When playback completes, mode 0 releases the MediaPlayer held as target, and any other mode
 * ignores the callback.
 */
package app.notification;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
  public final int mode;
  public final Object target;

  public MediaCompletionListener(Object target, int mode) {
    this.target = target;
    this.mode = mode;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (mode == 0) {
      ((MediaPlayer) target).release();
    }
  }
}
