/*
 * A Function0 that selects one of seven calls on target by kind and returns its result. Kinds 0, 1
 * and 3 build view-model factories for fragments through FragmentExtKt, and kind 2 builds one for
 * MainActivity through ActivityExtKt. Kind 4 goes to NavHostFragment.g, kind 5 to cm.b and any
 * other kind to l1_2.d. Target and kind are set together at construction and stay fixed, so
 * repeated invoke calls all take the same branch.
 */
package app.scanner.glue;

import androidx.navigation.fragment.NavHostFragment;

import app.ext.ActivityExtKt;
import app.ext.FragmentExtKt;

import com.inmobi.media.cm;
import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;
import police.scanner.radio.broadcastify.citizen.ui.country.FilterGenreFragment;
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class ViewModelFactorySupplier implements Function0 {
  /**
   * Each value from 0 to 5 needs its own target type; the default case also takes any value above
   * 5.
   */
  public final int kind;
  public final Object target;

  @Override
  public final Object invoke() {
    // A target that does not match its case throws ClassCastException.
    switch (kind) {
      case 0:
        AllFragment allFragment = (AllFragment) this.target;
        return FragmentExtKt.createViewModelFactory(allFragment);
      case 1:
        FilterGenreFragment filterGenreFragment = (FilterGenreFragment) this.target;
        return FragmentExtKt.createViewModelFactory(filterGenreFragment);
      case 2:
        MainActivity mainActivity = (MainActivity)this.target;
        // Here the activity variant of createViewModelFactory is used, since the target is an
        // activity rather than a fragment.
        return ActivityExtKt.createViewModelFactory(mainActivity);
      case 3:
        PlayerFragment playerFragment = (PlayerFragment) this.target;
        return FragmentExtKt.createViewModelFactory(playerFragment);
      case 4:
        NavHostFragment navHostFragment = (NavHostFragment)this.target;
        // Hands the navigation host to NavHostFragment.g and returns what it gives back.
        return NavHostFragment.g(navHostFragment);
      case 5:
        cm component = (cm)this.target;
        return cm.b(component);
      // Negative kinds land here too, not only values above 5.
      default:
        l1_2 handler = (l1_2)this.target;
        return l1_2.d(handler);
    }
  }

  public ViewModelFactorySupplier(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
