/*
 * Declares a final class implementing the ViewBinding interface through its single root-view
 * accessor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntroPremiumBinding implements ViewBinding {

  /**
   * Implements the one method that ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

}
