/*
 * A Function0 that, for kind 0, returns the view-model factory FragmentExtKt makes for a
 * PopularFragment, and for every other kind returns xj.o applied to the target.
 */
package app.scanner.glue;

import app.ext.FragmentExtKt;

import com.inmobi.media.xj;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment;

public final class PopularFactorySupplier implements Function0 {
  /**
   * 0 requires a PopularFragment target; any other value requires xj, or the cast throws
   * ClassCastException.
   */
  public final int kind;
  public final Object target;

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        PopularFragment popularFragment = (PopularFragment) this.target;
        return FragmentExtKt.createViewModelFactory(popularFragment);
      default:
        xj instance = (xj)this.target;
        return xj.o(instance);
    }
  }

  /**
   * Target comes before kind, and both are final, so each object always takes one branch.
   */
  public PopularFactorySupplier(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
