package com.selritec.dataSources.explore

/**
 * An explore topic named as ResearchInterestRepository lists it: the research interest's id, its
 * icon and its name resource.
 */
fun ExploreTopic(objectId: Int, drawableId: Int, nameRes: Int): com.selritec.dataSources.ExploreTopic =
    com.selritec.dataSources.ExploreTopic(drawableId, nameRes, objectId)
