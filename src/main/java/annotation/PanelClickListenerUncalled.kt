// The else branch of the merged click listener PanelClickListener (see PanelClickListener.kt): the
// feedback kit's chat voice-note play button. The program constructs PanelClickListener only with
// kinds 0 to 6 (ViewModePanel's view-mode buttons), so nothing reaches it, and the types it uses
// (ChatAudioHolder, ChatMessageState, ChatAudioState, AudioAction, AudioPreparedListener, the kit's
// R) exist nowhere here. These lines are kept as they were; the build never compiles this file (the
// pom excludes *Uncalled.*).
package annotation

import android.media.MediaPlayer
import app.notification.MediaCompletionListener
import com.bumptech.glide.d_2
import java.io.IOException

class PanelClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
import app.audio.AudioAction
import app.audio.AudioPreparedListener
import app.chat.ChatMessageState
import app.task2.ChatAudioHolder
import app.task2.ChatAudioState
import com.instabug.bug.R
import com.instabug.chat.model.c

            else -> {
                // Toggles playback of one chat audio message.
                val audioHolder = primary as ChatAudioHolder
                val message = secondary as ChatMessageState
                val currentState = message.audioState
                val none = c.a.NONE
                val audioView = panel as ChatAudioState
                val syncHelper = audioHolder.syncHelper
                val playButton: ImageView?
                val iconRes: Int
                // In the NONE state, any current playback is paused and its icons reset before
                // this file starts.
                if (currentState == none) {
                    syncHelper.resetPlayIcons()
                    syncHelper.controlPlayback(AudioAction.PAUSE)
                    val start = AudioAction.START
                    val filePath = tertiary as String?
                    if (filePath == null) {
                        d_2.g("IBG-Core", "Audio file path can not be null")
                    } else if (filePath == syncHelper.primary as String?) {
                        syncHelper.controlPlayback(start)
                    } else {
                        // The path is stored before preparing. If preparation throws, the next
                        // click on this path takes the resume branch.
                        syncHelper.primary = filePath
                        try {
                            val mediaPlayer = MediaPlayer()
                            syncHelper.tertiary = mediaPlayer
                            val str = syncHelper.primary as String?
                            if (str != null) {
                                mediaPlayer.setDataSource(str)
                            }
                            (syncHelper.tertiary as MediaPlayer).setOnPreparedListener(
                                AudioPreparedListener(
                                    syncHelper,
                                    start
                                )
                            )
                            (syncHelper.tertiary as MediaPlayer).prepareAsync()
                            // Playback begins later, from the prepared listener with START, not in
                            // this call.
                            val completionListener = syncHelper.quaternary as MediaCompletionListener?
                            if (completionListener != null) {
                                (syncHelper.tertiary as MediaPlayer)
                                    .setOnCompletionListener(completionListener)
                            }
                        } catch (e2: IOException) {
                            d_2.h("IBG-Core", "Playing audio file failed", e2)
                        }
                    }
                    // The message is marked PLAYING even when the path was null or preparing
                    // failed.
                    message.audioState = c.a.PLAYING
                    playButton = audioView.playButton
                    // With no play button, the state has already changed and only the icon is
                    // skipped.
                    if (playButton == null) {
                        return
                    }
                    iconRes = R.drawable.ibg_chat_ic_pause
                } else {
                    // Any state other than NONE counts as playing, so it is paused and returned to
                    // NONE.
                    syncHelper.resetPlayIcons()
                    syncHelper.controlPlayback(AudioAction.PAUSE)
                    message.audioState = none
                    playButton = audioView.playButton
                    if (playButton == null) {
                        return
                    }
                    iconRes = R.drawable.ibg_chat_ic_play
                }
                playButton.setImageResource(iconRes)
            }
        }
    }
}
