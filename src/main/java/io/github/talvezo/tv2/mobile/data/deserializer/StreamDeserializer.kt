/*
 * Reads a playback stream response: url and type come from "stream", and the channel's id, name,
 * title, programme times and record count from "stream.channel".
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.github.talvezo.tv2.mobile.models.Stream
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class StreamDeserializer : JsonDeserializer<Stream> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): Stream {
    // Arguments are positional to Stream; live and protected are true only for exactly 1, and no
    // string here is trimmed.
    return Stream(
      JsonUtils.integer(json, "stream.channel.live") == 1,
      JsonUtils.string(json, "stream.url"),
      JsonUtils.integer(json, "stream.type"),
      JsonUtils.integer(json, "stream.channel.id"),
      JsonUtils.string(json, "stream.channel.name"),
      JsonUtils.integer(json, "stream.channel.protected") == 1,
      JsonUtils.string(json, "stream.channel.title"),
      JsonUtils.integer(json, "stream.channel.records"),
      JsonUtils.integer(json, "stream.channel.start"),
      JsonUtils.integer(json, "stream.channel.end")
    )
  }
}
