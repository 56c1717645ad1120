/*
 * A stateless Function0 whose invoke produces NearbyFragment objects, for code that takes a
 * factory lambda.
 */
package app.scanner.glue;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

public final class NearbyFragmentFactory implements Function0 {
  @Override
  public final Object invoke() {
    // Every call returns a new instance; nothing is cached.
    return new NearbyFragment();
  }
}
