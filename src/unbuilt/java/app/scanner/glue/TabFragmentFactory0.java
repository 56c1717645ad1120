package app.scanner.glue;

import com.inmobi.media.nk;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;

// kotlin.jvm.functions.Function0
public final class TabFragmentFactory0 implements Function0 {
  /**
   * 0 builds a new AllFragment on each call; any other value returns nk.c().
   */
  public final int switchingField;

  @Override
  public final Object invoke() {
    switch (switchingField) {
      case 0:
        AllFragment allFragment = new AllFragment();
        return allFragment;
      default:
        nk instance = nk.c();
        return instance;
    }
  }

  public TabFragmentFactory0(int switchingField) {
    this.switchingField = switchingField;
  }
}
