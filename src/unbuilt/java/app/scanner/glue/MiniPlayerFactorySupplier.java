/*
 * A Function0 that runs one of four actions on target, chosen by kind. Kind 0 makes a View visible
 * and returns Unit, and kind 1 returns a view-model factory for a MiniPlayerFragment. Kinds 2 and
 * above hand the target to a2_2.e or xj.r and return their result.
 */
package app.scanner.glue;

import android.view.View;

import app.ext.FragmentExtKt;

import com.inmobi.media.a2_2;
import com.inmobi.media.xj;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment;

public final class MiniPlayerFactorySupplier implements Function0 {
  /**
   * 0 requires a View target, 1 a MiniPlayerFragment, 2 an a2_2, and any other value xj.
   */
  public final int kind;
  public final Object target;

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        View view = (View)this.target;
        view.setVisibility(View.VISIBLE);
        // Unit.INSTANCE is what Kotlin callers of a Unit-returning lambda expect.
        return Unit.INSTANCE;
      case 1:
        MiniPlayerFragment miniPlayerFragment = (MiniPlayerFragment) this.target;
        return FragmentExtKt.createViewModelFactory(miniPlayerFragment);
      case 2:
        a2_2 component = (a2_2)this.target;
        return a2_2.e(component);
      default:
        xj instance = (xj)this.target;
        return xj.r(instance);
    }
  }

  public MiniPlayerFactorySupplier(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
