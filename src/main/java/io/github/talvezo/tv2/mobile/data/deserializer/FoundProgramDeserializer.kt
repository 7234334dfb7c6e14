/*
 * Turns one search-result JSON object into a FoundProgram, deriving a three-way status from the
 * live and records fields.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class FoundProgramDeserializer : JsonDeserializer<FoundProgram> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): FoundProgram {
    // 1 - live, 2 - has records, 0 - none
    val status: Int
    // Live wins over records: live = 1 gives 1 regardless of records; live = 0 with records = 3
    // gives 2; both zero give 0.
    status = if (1 == JsonUtils.integer(json, "live")) {
      1
    } else {
      if (JsonUtils.integer(json, "records") > 0) {
        2
      } else {
        0
      }
    }
    // Arguments are positional; the last flag needs records exactly 1, so records = 3 gives status
    // 2 but false here.
    return FoundProgram(
      JsonUtils.string(json, "text").trim(),
      JsonUtils.string(json, "description").trim(),
      JsonUtils.integer(json, "start"),
      JsonUtils.integer(json, "end"),
      status,
      JsonUtils.integer(json, "ch_id"),
      JsonUtils.string(json, "name").trim(),
      JsonUtils.integer(json, "protected") == 1,
      JsonUtils.integer(json, "records") == 1
    )
  }
}
