package app.scanner.glue;

import com.inmobi.media.Qc;
import com.inmobi.media.cm;

import app.ext.FragmentExtKt;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.BrowseFragment;

// kotlin.jvm.functions.Function0
public final class BrowseFunction0 implements Function0 {
  /**
   * 0 requires a BrowseFragment target, 1 requires Qc, and any other value requires cm.
   */
  public final int switchingField;
  public final Object target;

  @Override
  public final Object invoke() {
    switch (switchingField) {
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

  public BrowseFunction0(Object target, int switchingField) {
    this.switchingField = switchingField;
    this.target = target;
  }
}
