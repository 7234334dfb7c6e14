/*
 * Builds ServicePreferences from a settings response: the current code flag, server and timezone
 * come from settings.current, and the selectable servers and timezones from settings.lists. Nested
 * objects are handed back to the Gson context, so their shape is decided by whatever adapters that
 * Gson instance uses for StreamServer and TimeZone.
 */
package io.github.talvezo.tv2.mobile.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.models.StreamServer
import io.github.talvezo.tv2.mobile.models.TimeZone
import io.github.talvezo.tv2.mobile.utils.JsonUtils

import java.lang.reflect.Type

class ServicePreferencesDeserializer : JsonDeserializer<ServicePreferences> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): ServicePreferences {
    val prefs = ServicePreferences()
    // set code updated flag
    if (JsonUtils.path(json, "settings.current.code") != null) {
      val codeUpdated = 1 == JsonUtils.integer(json, "settings.current.code.updated")
      prefs.isCodeUpdated = codeUpdated
    }
    // parse active server
    val activeStreamServer = context.deserialize<StreamServer>(JsonUtils.path(json, "settings.current.server"), StreamServer::class.java)
    // parse active timezone
    val activeTimeZone = context.deserialize<TimeZone>(JsonUtils.path(json, "settings.current.timezone"), TimeZone::class.java)
    prefs.activeStreamServer = activeStreamServer
    prefs.activeTimeZone = activeTimeZone
    // parse lists
    JsonUtils.path(json, "settings.lists")?.let {
      // parse servers
      JsonUtils.path(it, "servers")?.let { serversElement ->
        val list = context.deserialize<List<StreamServer>>(serversElement, streamServersListType)
        prefs.streamServerList = list
      }
      // parse timezones
      JsonUtils.path(it, "timezones")?.let { timeZonesElement ->
        val list = context.deserialize<List<TimeZone>>(timeZonesElement, timeZonesListType)
        prefs.timeZoneList = list
      }
    }
    return prefs
  }

  // list type hack for gson parsing
  private val streamServersListType: Type = object : TypeToken<List<StreamServer>>() {}.type
  private val timeZonesListType: Type = object : TypeToken<List<TimeZone>>() {}.type
}
