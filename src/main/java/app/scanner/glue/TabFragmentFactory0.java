package app.scanner.glue;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;

// kotlin.jvm.functions.Function0
public final class TabFragmentFactory0 implements Function0 {
  /**
   * Builds a new AllFragment on each call.
   */
  public final int switchingField;

  @Override
  public final Object invoke() {
    switch (switchingField) {
      default:
        AllFragment allFragment = new AllFragment();
        return allFragment;
    }
  }

  public TabFragmentFactory0(int switchingField) {
    this.switchingField = switchingField;
  }
}
