/*
 * Wraps one Occupation in its occupation field, with no other data.
 */
package com.selritec.network.api

data class UserOccupation(val occupation: Occupation)
