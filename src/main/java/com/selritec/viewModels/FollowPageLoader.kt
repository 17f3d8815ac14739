package com.selritec.viewModels

/** The follow lists' page loader (mode 0 followers, 1 following), as the follow list screen names it. */
typealias FollowPageLoader = PagedListLoader
