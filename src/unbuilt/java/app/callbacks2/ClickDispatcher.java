package app.callbacks2;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.bytedance.sdk.openadsdk.common.apu;
import com.google.android.material.datepicker.MaterialDatePicker;

import panelstate.PanelState;
import panelview.PanelView;

import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;

/**
 * Click listener whose selector picks the action. The target must have the type that branch casts
 * to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ClickDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                FragmentKt.findNavController((CountryFragment) this.target).navigateUp();
                return;
            case 1:
                apu.a((apu) this.target, view);
                return;
            case 2:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                materialDatePicker.A.setEnabled(materialDatePicker.e().s0());
                materialDatePicker.y.toggle();
                // Toggles n between 0 and 1; any value other than 1 becomes 1.
                materialDatePicker.n = materialDatePicker.n == 1 ? 0 : 1;
                materialDatePicker.i(materialDatePicker.y);
                materialDatePicker.h();
                return;
            default:
                // The clicked view itself must be a PanelView. Any state other than OPEN closes
                // it.
                if (((PanelState) this.target) == PanelState.OPEN) {
                    ((PanelView) view).open();
                    return;
                } else {
                    ((PanelView) view).close();
                    return;
                }
        }
    }
}
