package core

import com.instabug.library.Feature
import state.SdkState

/** Whether the kit is built and its "INSTABUG" feature is enabled. */
fun isInstabugFeatureEnabled(): Boolean =
    SdkState.isBuilt() && FeatureRegistry.getInstance().getState("INSTABUG") == Feature.State.ENABLED
