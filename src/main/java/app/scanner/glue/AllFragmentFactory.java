/*
 * A Function0 that returns a fresh AllFragment on every call, whatever kind holds; kind only
 * records the constructor argument.
 */
package app.scanner.glue;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;

public final class AllFragmentFactory implements Function0 {
  public final int kind;

  /**
   * Builds a new AllFragment on each call.
   */
  @Override
  public final Object invoke() {
    switch (kind) {
      default:
        return new AllFragment();
    }
  }

  public AllFragmentFactory(int kind) {
    this.kind = kind;
  }
}
