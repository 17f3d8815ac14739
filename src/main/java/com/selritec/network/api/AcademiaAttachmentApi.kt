/*
 * Declares calls that fetch or view an attachment by id and return Retrofit's Response wrapper. As
 * a result, a non-success status comes back to the caller as a Response rather than an exception,
 * and headers and status code stay readable. notifyView matches viewAttachment except for the
 * added ot=true pair and the missing Cache-Control header.
 */
package com.selritec.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

import okhttp3.ResponseBody

interface AcademiaAttachmentApi {
    @GET("attachments/{id}/download_file?s=android_app_profile&redirect_to_document_or_fail=true")
    suspend fun downloadAttachment(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): Response<ResponseBody>

    @GET("attachments/{id}/view_file?s=android_app_profile&redirect_to_document_or_fail=true")
    suspend fun viewAttachment(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): Response<ResponseBody>

    @GET("attachments/{id}/view_file?s=android_app_profile&redirect_to_document_or_fail=true&ot=true")
    suspend fun notifyView(@Path("id") id: Long): Response<ResponseBody>
}
