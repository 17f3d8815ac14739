/*
 * Declares the Retrofit calls the app makes for feeds, follows, profiles, works, mentions, search,
 * bookmarks, readers, notifications and account actions. Retrofit's create turns this interface
 * into a working client, and relative paths without a leading slash resolve against the base URL.
 * Every method is a suspend function, so a caller runs it in a coroutine and gets the decoded body
 * back, or an exception when the call fails or the status is not successful. Fixed query pairs
 * written into a path stay in the URL, and @Query arguments are appended after them. Null @Query
 * and @Header arguments are left out of the request entirely.
 */
package com.selritec.network.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.Date

import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface AcademiaApi {
    /**
     * The tag type and target type are fixed in the path, so only the target_id user and the
     * Tagging body vary from call to call.
     */
    @POST("taggings/add?tag_type=ResearchInterest&target_type=User")
    suspend fun followResearchInterest(@Query("target_id") userId: Int,
                                       @Body interest: Tagging): ResponseBody

    /**
     * Takes the same arguments as followResearchInterest but hits the remove route, so passing the
     * same user id and Tagging undoes a follow.
     */
    @POST("taggings/remove?tag_type=ResearchInterest&target_type=User")
    suspend fun unfollowResearchInterest(@Query("target_id") userId: Int,
                                         @Body interest: Tagging): ResponseBody

    /**
     * followUser and unfollowUser share this path and differ only in the HTTP method, POST here
     * and DELETE below; both return the raw body unparsed.
     */
    @POST("users/{id}/following")
    suspend fun followUser(@Path("id") userId: Int): ResponseBody

    @DELETE("users/{id}/following")
    suspend fun unfollowUser(@Path("id") userId: Int): ResponseBody

    /**
     * A null earliestAt drops before from the URL, so the request carries no paging cursor. A null
     * cacheControl sends no Cache-Control header. ensure_auvid is a non-null Boolean, so it is
     * always sent, as true unless the caller overrides it.
     */
    @GET("news?hide_affiliations=true&hide_non_essential_data=true")
    suspend fun homeFeed(@Query("page_size_hint") pageSize: Int,
                         @Query("before") earliestAt: Long?,
                         @Header("Cache-Control") cacheControl: String? = null,
                         @Query("ensure_auvid") ensureAuvid: Boolean = true): Newsfeed

    /**
     * Pages on two keys at once: earliestTime and earliestScore go out as before[time] and
     * before[score]. Each is dropped on its own when null, so passing only one sends a half
     * cursor.
     */
    @GET("news/alg_feed?hide_affiliations=true&hide_non_essential_data=true")
    suspend fun algFeed(@Query("before[time]") earliestTime: Long?,
                        @Query("before[score]") earliestScore: Float?,
                        @Header("Cache-Control") cacheControl: String? = null,
                        @Query("ensure_auvid") ensureAuvid: Boolean = true): AlgorithmicNewsfeed

    /**
     * cacheControl defaults to null, which omits the header; callers pass a directive only when
     * they want to steer caching.
     */
    @GET("taggings/?tag_type=ResearchInterest&target_type=User")
    suspend fun getFollowedResearchInterests(@Query("target_id") userId: Int,
                                             @Header("Cache-Control") cacheControl: String? = null): FollowedRIResponse

    @GET("users/{id}/following")
    suspend fun getFollowedUsers(@Path("id") userId: Int): Following

    @GET("structured_names")
    suspend fun getStructuredNames(): AlternativeNames

    @POST("structured_names")
    suspend fun setStructuredNames(@Body names: AlternativeNames): GenericResponse

    @DELETE("structured_names/{id}")
    suspend fun deleteStructuredName(@Path("id") nameId: Long): GenericResponse

    @GET("news/generic?hide_affiliations=true&hide_non_essential_data=true")
    suspend fun genericFeed(@Query("page_size") pageSize: Int): Newsfeed

    @GET("works/{id}/json")
    suspend fun singleWork(@Path("id") workId: Long): WorkJson

    /**
     * This is the only Cache-Control parameter here that defaults to no-cache. Unless a caller
     * overrides it, HTTP caches must revalidate with the server instead of serving a stored copy.
     * A null cursorId leaves cursor_id off the request.
     */
    @GET("mentions?subdomain_param=api&=&top_mention_ids=null")
    suspend fun getMentions(@Query("visibility") visibility: String,
                            @Query("probably_you") probablyYou: Boolean,
                            @Query("for_user_id") userId: Int,
                            @Query("cursor_id") cursorId: Long?,
                            @Header("Cache-Control") cacheControl: String? = "no-cache"): MentionsResponse


    /**
     * The hidden flag travels as a query parameter on a PUT with no body; the fixed pairs in the
     * path are sent with every call.
     */
    @PUT("mentions/set_hiddenness?subdomain_param=api&citation=undefined")
    suspend fun setMentionHiddenness(@Query("id") mentionId: Long,
                             @Query("hidden") isHidden: Boolean): ResponseBody

    /**
     * Works like setMentionHiddenness, but the flag is sent as is_publically_viewable.
     */
    @PUT("mentions/set_publicity?subdomain_param=api&citation=undefined")
    suspend fun setMentionPublicity(@Query("id") mentionId: Long,
                                     @Query("is_publically_viewable") isPublic: Boolean): ResponseBody

    /**
     * The _ parameter carries a caller-supplied timestamp. Caches key a response by its full URL,
     * so a new value such as 1001 after 1000 gives the same query a URL that matches no earlier
     * cached entry.
     */
    @GET("search/ac_universities")
    suspend fun getUniversitySuggests(@Query("q") query: String,
                                      @Query("_") timestamp: Long): SuggestResultsResponse

    /**
     * The university id goes into the path and the typed text into q, with the same _ timestamp as
     * the university lookup.
     */
    @GET("search/ac_university_departments/{id}")
    suspend fun getDepartmentSuggests(@Path("id") universityId: Long,
                                      @Query("q") query: String,
                                      @Query("_") timestamp: Long): SuggestResultsResponse

    @GET("profiles/get_affiliations")
    suspend fun getUniversityAffiliations(): List<Affiliation>

    @POST("profiles/affiliations")
    suspend fun setUniversityAffiliation(@Body affiliation: AffiliationRequest): GenericResponse

    /**
     * With no declared return type the result is Unit, so Retrofit discards the response body and
     * the call only signals failure by throwing.
     */
    @PUT("profiles/update_about")
    suspend fun setAbout(@Body about: UserAbout)

    @PUT("profiles/update_name")
    suspend fun setName(@Body name: UserName): UserName

    @PUT("profiles/update_supervisors")
    suspend fun setSupervisors(@Body supervisors: UserSupervisorsRequest): GenericResponse

    /**
     * Like setAbout, this returns Unit, so a caller learns only whether the delete threw.
     */
    @DELETE("profiles/affiliations/{id}")
    suspend fun deleteAffiliation(@Path("id") id: Long)

    @POST("delete_account")
    suspend fun deleteAccount(): ResponseBody

    /**
     * bucket_whitelist takes a single string, so any list of buckets must already be joined by the
     * caller.
     */
    @GET("attachments/bulk_download_files?subdomain_param=api&download_type=client-side")
    suspend fun bulkDownloadFiles(@Query("source_work_id") workId: Long,
                                  @Query("bucket_whitelist") bucket: String): BulkDownloadFileListResponse

    @GET("works/{id}/bulk_download_counts")
    suspend fun bulkDownloadCounts(@Path("id") workId: Long): BulkDownloadCountsResponse

    @GET("key_takeaways")
    suspend fun keyTakeaway(@Query("work_id") workId: Long): KeyTakeawayResponse

    @GET("profiles/get_profile/{id}")
    suspend fun getProfile(@Path("id") userId: Int, @Header("Cache-Control") cacheControl: String? = null): UserProfile

    /**
     * page and per_page are non-null Ints, so both are sent on every call and the caller tracks
     * the page number.
     */
    @GET("profiles/works_json")
    suspend fun worksByUser(@Query("user_id") userId: Int, @Query("page") page: Int,
                            @Query("per_page") perPage: Int): WorkJsonResponse

    @GET("users/{id}/details")
    suspend fun getUserDetails(@Path("id") userId: Long): UserDetails

    @PUT("users/{id}/details")
    suspend fun setUserDetails(@Path("id") userId: Long,
                               @Body userDetails: UserDetails): GenericResponse

    @GET("bookmarks?as_object=t")
    suspend fun getBookmarks(): BookmarkResponse

    @POST("bookmarks")
    suspend fun addBookmark(@Body body: CreateBookmarkBody): CreateBookmarkResponse

    @DELETE("bookmarks/{id}")
    suspend fun removeBookmark(@Path("id") bookmarkId: Long): ResponseBody

    /**
     * workIds is one string rather than a list, so callers join several ids into it before
     * calling.
     */
    @GET("works/views")
    suspend fun workViews(@Query("work_ids") workIds: String): WorkViewResponse

    @GET("videos/{video_id}")
    suspend fun getVideoById(@Path("video_id") videoId: String): VideoResponse

    @GET("profiles/videos")
    suspend fun getUserVideos(@Query("user_id") userId: Int): UserVideosResponse

    @GET("search/ac_search")
    suspend fun searchTypeahead(@Query("q") query: String): SearchTypeahead

    /**
     * A null offset is left out of the URL. size, search_mode, query and highlight are non-null
     * and always sent, with highlight written as true or false.
     */
    @GET("search/integrated_search?json=true")
    suspend fun search(@Query("offset") offset: Int?,
                       @Query("size") size: Int,
                       @Query("search_mode") searchMode: String,
                       @Query("query") query: String,
                       @Query("highlight") highlight: Boolean): SearchResponse

    /**
     * cursor and pageSize are each omitted when null; pageSize defaults to null, so it is only
     * sent when a caller supplies it.
     */
    @GET("research_interests/{id}/works")
    suspend fun getWorksByResearchId(@Path("id") researchId: Int,
                                     @Query("cursor") cursor: Long?,
                                     @Query("page_size") pageSize: Int? = null): ResearchWorksResponse

    @GET("research_interests/{id}/stats")
    suspend fun getResearchStats(@Path("id") researchId: Int): ResearchStatsResponse

    @POST("premium/google_play")
    suspend fun makePremium(@Body purchaseRequest: PurchaseRequest): ResponseBody

    @GET("profiles/get_biography")
    suspend fun getBiography(): BiographyResponse

    @GET("readers/all_counts")
    suspend fun getReadersCount(): ReadersCount

    @GET("readers/has_unseen")
    suspend fun getReadersUnseen(): ReadersUnseen

    /**
     * Retrofit turns the Date into text through a string converter from its configured converter
     * factories, falling back to toString() when none applies. A null cursor omits the parameter.
     */
    @GET("readers/get_cards")
    suspend fun getReadersCards(@Query("cursor") cursor: Date?): ReadersResponse

    /**
     * Both dates are required and are stringified the same way as the readers cursor.
     */
    @GET("users/{userId}/stats/hits")
    suspend fun getAnalytics(@Path("userId") userId: Int,
                             @Query("start") startDate: Date,
                             @Query("finish") endDate: Date): AnalyticsResponse

    @GET("research_interests/generic")
    suspend fun genericResearchInterests(): ResearchInterestList

    @GET("research_interests/search")
    suspend fun searchResearchInterests(@Query("q") query: String,
                                        @Query("limit") maxResults: Int): ResearchInterestList

    @GET("works/related_works/sidebar_for_work")
    suspend fun relatedWorks(@Query("source_work_id") sourceWorkId: Long): RelatedWorksResponse

    @GET("profiles/user_relation?type=followers")
    suspend fun getFollowerUserProfiles(@Query("id") userId: Int, @Query("page") page: Int): List<ShortProfile>

    @GET("profiles/user_relation?type=following")
    suspend fun getFollowingUserProfiles(@Query("id") userId: Int, @Query("page") page: Int): List<ShortProfile>

    /**
     * Both parameters default to null and are left out unless given, so a bare call sends no page
     * size or cursor.
     */
    @GET("push_notifications")
    suspend fun getNotifications(@Query("page_size") pageSize: Int? = null,
                                 @Query("cursor_push_notification_id") cursor: Long? = null): NotificationsResponse

    @POST("firebase_device_registrations")
    suspend fun registerFirebaseToken(@Body body: FirebaseRegistrationRequest): FirebaseRegistrationResponse

    /**
     * The token is placed in the path and URL-encoded there, so characters that are special in a
     * path do not split the segment.
     */
    @DELETE("firebase_device_registrations/{token}")
    suspend fun deleteFirebaseToken(@Path("token") token: String): FirebaseRegistrationResponse

    @Multipart
    @POST("profiles/update_photo")
    suspend fun updatePhoto(@Part files: MultipartBody.Part): ResponseBody

    @GET("user_terms_acceptances")
    suspend fun getTermsAcceptances(): TermsAcceptances

    @POST("user_terms_acceptances")
    suspend fun setTermsAcceptance(): ResponseBody

    @POST("push_notifications/read")
    suspend fun markNotificationRead(@Body body: NotificationReadRequest): NotificationReadResponse

    @POST("t")
    suspend fun trackingToken(@Body body: TrackingTokenRequest) : ResponseBody
}
