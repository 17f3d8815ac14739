/*
 * Plain holder for one session's model, cached state (both nullable), power callback and UI hangs
 * handler.
 */
package app.session3

import app.frame.UiHangsHandler
import app.model.ConfigItem
import app.power.PowerManagementCallback
import app.state.SessionState

internal class SessionComponents(
    val model: ConfigItem?,
    val sessionState: SessionState?,
    val powerCallback: PowerManagementCallback,
    val uiHangsHandler: UiHangsHandler,
)
