/*
 * Holds an authenticated user's tokens, id, phone and optional name.
 */
package com.zalveren.core.session

data class Session(
  val accessToken: String,
  val refreshToken: String,
  val userId: String,
  val phone: String,
  val name: String?,
)
