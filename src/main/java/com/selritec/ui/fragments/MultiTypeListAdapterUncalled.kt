// Roles of the merged class MultiTypeListAdapter (see MultiTypeListAdapter.kt) that nothing in this
// program reaches: its collection-members list (viewType 0, built from an ArticleCollectionFragment)
// and its followers list (viewType 4, built from an app.feed.ui.FollowersViewHolder). No code builds
// the adapter with these constructors, and ArticleCollectionFragment, that FollowersViewHolder,
// app.feed.ui.ProfileViewHolder and models.Follower exist nowhere here. These lines are kept as they
// were; the build never compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.fragments

import models.Follower
import app.feed.ui.FollowersViewHolder
import app.feed.ui.ProfileViewHolder

// constructor (collection members, viewType 0)
    // collection members
    constructor(fragment: ArticleCollectionFragment) {
        viewType = 0
        this.items = emptyList<Any>()
        this.owner = fragment
    }

// constructor (followers, viewType 4)
    // followers
    constructor(followers: FollowersViewHolder) {
        this.viewType = 4
        this.owner = followers
        items = emptyList<Any>()
    }

// getItemCount, viewType 4
        4 -> (items as List<Follower>).size

// onCreateViewHolder, viewType 4
            4 -> {
                val followers = this.owner as FollowersViewHolder
                return ProfileViewHolder(parent, followers.lifecycleOwner, followers.scrollListener, followers.followersViewModel.followers())
            }

// onCreateViewHolder, viewType 0
        if (this.viewType == 0) {
            // collection members
            val articleCollectionFragment = this.owner as ArticleCollectionFragment
            return WorkCell(parent, Layout.PDF_PACKAGE_MEMBER, articleCollectionFragment.relatedWorksViewModel, articleCollectionFragment.retryAction, articleCollectionFragment.viewLifecycleOwner)
        }

// onBindViewHolder, viewType 0
            0 -> {
                val member = (items as List<BulkDownloadCollectionMember>).get(position)
                (holder as WorkCell).bind(member.work)
            }

// onBindViewHolder, viewType 4
            4 -> {
                val viewHolder = holder as ProfileViewHolder
                val follower = (items as List<Follower>).get(position)
                viewHolder.bind(follower)
            }
