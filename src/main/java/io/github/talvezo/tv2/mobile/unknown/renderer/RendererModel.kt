/*
 * Contract for renderer items: a string id and an integer type.
 */
package io.github.talvezo.tv2.mobile.unknown.renderer

interface RendererModel {
  fun getId(): String
  fun getType(): Int
}
