/*
 * A Function0 whose invoke passes target to one of three calls chosen by kind and returns that
 * call's result; kind 0 yields FragmentExtKt's view-model factory for a BrowseFragment.
 */
package app.scanner.glue;

import com.inmobi.media.Qc;
import com.inmobi.media.cm;

import app.ext.FragmentExtKt;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.BrowseFragment;

public final class BrowseFactorySupplier implements Function0 {
  /**
   * 0 requires a BrowseFragment target, 1 requires Qc, and any other value requires cm.
   */
  public final int kind;
  public final Object target;

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        BrowseFragment browseFragment = (BrowseFragment) this.target;
        return FragmentExtKt.createViewModelFactory(browseFragment);
      case 1:
        return Qc.a((Qc)this.target);
      default:
        cm component = (cm)this.target;
        return cm.i(component);
    }
  }

  /**
   * Target comes before kind, and both stay fixed, so every invoke on one object takes the same
   * branch.
   */
  public BrowseFactorySupplier(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
