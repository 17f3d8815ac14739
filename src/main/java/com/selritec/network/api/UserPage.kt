/*
 * Groups a user page's address, email and phone strings, each of them nullable.
 */
package com.selritec.network.api

data class UserPage(
    val address: String?,
    val email_hidden: String?,
    val public_email: String?,
    val phone1: String?,
    val phone2: String?)
