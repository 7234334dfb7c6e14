/*
 * Extracts the programme array of the first channel from an "epg" response and deserializes each
 * element as a Program through the Gson context, keeping array order.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.SchedulesCollection
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class SchedulesCollectionDeserializer : JsonDeserializer<SchedulesCollection> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): SchedulesCollection {
    // The cast throws ClassCastException unless the value at this path is a JsonArray; only
    // channels[0] is read, and other channels are ignored.
    val epgProgramsPersPage = JsonUtils.path(json, "epg.channels[0].epg") as JsonArray
    val epg: MutableList<Program> = ArrayList()
    for (element in epgProgramsPersPage) {
      val program = context.deserialize<Program>(element, Program::class.java)
      epg.add(program)
    }
    val collection = SchedulesCollection()
    collection.epg = epg
    return collection
  }
}
