/*
 * Holds the fields of one codeless event binding as a data class, so equality and copy cover all
 * nine values.
 */
package codeless

import com.facebook.appevents.codeless.internal.EventBinding.ActionType
import com.facebook.appevents.codeless.internal.EventBinding.MappingMethod
import java.util.ArrayList

data class EventBindingInfo(val mappingPath: String, val method: MappingMethod, val type: ActionType, val name: String, val pathNodes: ArrayList<*>, val filters: ArrayList<*>, val tag: String, val label: String, val text: String)
