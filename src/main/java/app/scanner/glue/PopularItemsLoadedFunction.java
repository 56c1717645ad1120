/*
 * A Function1 callback that finishes a popular-list load on a PopularViewModel. It publishes the
 * Resource's list, or an empty one, to items and then sets loading to false. Every kind takes the
 * same branch.
 */
package app.scanner.glue;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import app.common.Resource;

import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel;

public final class PopularItemsLoadedFunction implements Function1 {
  /**
   * The target is a PopularViewModel.
   */
  public final int kind;
  public final Object target;

  @Override
  public final Object invoke(Object object) {
    switch (this.kind) {
      default:
        // A target of another type throws ClassCastException before items change.
        PopularViewModel popularViewModel = (PopularViewModel) this.target;
        Resource resource = (Resource)object;
        // A null or non-success resource, or success with null data, yields an empty list rather
        // than null.
        Resource.Success success = resource instanceof Resource.Success ? (Resource.Success)resource : null;
        List items = success != null ? (List) success.data : null;
        // Clearing loading afterwards is what lets PopularRefreshListener accept the next pull.
        popularViewModel.items.setValue(items != null ? items : EmptyList.INSTANCE);
        // Loading is cleared whether or not the load succeeded.
        popularViewModel.loading.setValue(false);
        return Unit.INSTANCE;
    }
  }

  public PopularItemsLoadedFunction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
