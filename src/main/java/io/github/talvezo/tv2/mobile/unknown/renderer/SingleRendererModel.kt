/*
 * Renderer model whose id defaults to its type as text.
 */
package io.github.talvezo.tv2.mobile.unknown.renderer

interface SingleRendererModel : RendererModel {
  override fun getId(): String = getType().toString()
}
