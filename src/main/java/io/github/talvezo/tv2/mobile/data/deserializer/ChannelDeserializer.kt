/*
 * Builds a Channel from a JSON object whose channel fields sit under "info" and whose current
 * programme, if any, sits under "epg". Strings are trimmed and integer flags become booleans.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class ChannelDeserializer : JsonDeserializer<Channel> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): Channel {
    val channel = Channel()
    channel.id = JsonUtils.integer(json, "info.id")
    channel.name = JsonUtils.string(json, "info.name").trim()
    channel.records = JsonUtils.integer(json, "info.records");
    // Protected is any non-zero value but favorite only exactly 1, so info.protected = 2 yields
    // protected true while info.favorite = 2 yields false.
    channel.isProtected = JsonUtils.integer(json, "info.protected") != 0
    channel.isFavorite = JsonUtils.integer(json, "info.favorite") == 1
    // parse program
    val programNode = json.asJsonObject.get("epg")
    // With no object under epg, program keeps whatever Channel() set; the embedded programme
    // always gets status 1.
    if (programNode != null && programNode.isJsonObject) {
      val text = JsonUtils.string(programNode, "text").trim()
      val description = JsonUtils.string(programNode, "description").trim()
      val start = JsonUtils.integer(programNode, "start")
      val end = JsonUtils.integer(programNode, "end")
      channel.program = Program(text, description, start, end, 1)
    }
    return channel
  }
}
