/*
 * Reads the logout answer into a new LogoutResponse by taking its destroyed field through
 * JsonUtils.integer; typeOfT and context play no part.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.LogoutResponse
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class LogoutResponseDeserializer : JsonDeserializer<LogoutResponse> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): LogoutResponse {
    // The server answers {"destroyed":1} once the session is closed.
    val response = LogoutResponse()
    // No check for a missing key happens here; the outcome then depends on JsonUtils.integer.
    response.setDestroyed(JsonUtils.integer(json, "destroyed"))
    return response
  }
}
