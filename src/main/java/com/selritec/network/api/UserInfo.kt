/*
 * Holds a user id plus optional public_email, address and phone1, each defaulting to null.
 */
package com.selritec.network.api

data class UserInfo(val user_id: Long, val public_email: String? = null, val address: String? = null, val phone1: String? = null)
