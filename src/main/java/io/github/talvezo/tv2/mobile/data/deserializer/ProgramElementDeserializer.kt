/*
 * Turns one schedule entry into a Program, trimming its text and description and copying start and
 * end as integers.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class ProgramElementDeserializer : JsonDeserializer<Program> {

  override fun deserialize(
    json: JsonElement, typeOfT: Type,
    context: JsonDeserializationContext
  ): Program {
    // 1 - live, 2 - recorded, 0 - none
    val status: Int
    // Live takes precedence: live = 1 and recorded = 1 gives 1; only live ≠ 1 with recorded = 1
    // gives 2; anything else gives 0.
    status = if (1 == JsonUtils.integer(json, "live")) {
      1
    } else {
      if (1 == JsonUtils.integer(json, "recorded")) {
        2
      } else {
        0
      }
    }
    val text = JsonUtils.string(json, "text").trim()
    val description = JsonUtils.string(json, "description").trim()
    val start = JsonUtils.integer(json, "start")
    val end = JsonUtils.integer(json, "end")
    return Program(text, description, start, end, status)
  }
}
