/*
 * Diff callback that counts two models as the same item when their ids are equal, and as unchanged
 * when equals holds.
 */
package io.github.talvezo.tv2.mobile.unknown.renderer;

public final class SimpleDiffCallback extends RendererRecyclerAdapter.DiffCallback<RendererModel> {

  @Override
  public boolean areItemsTheSame(RendererModel oldItem, RendererModel newItem) {
    // equals is called on the old item's id, so that id must not be null.
    return oldItem.getId().equals(newItem.getId());
  }

  @Override
  public boolean areContentsTheSame(RendererModel oldItem, RendererModel newItem) {
    return oldItem.equals(newItem);
  }
}
