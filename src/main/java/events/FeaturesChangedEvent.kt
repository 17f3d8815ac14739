package events

import features2.ToolManager2

/** The kit's features changed (an event of the core bus). */
class FeaturesChangedEvent : ToolManager2("featuresChanged")
