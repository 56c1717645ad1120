package app.scanner.glue;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Pc;
import com.inmobi.media.W_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.l1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import app.data.Resource;

import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel;

// kotlin.jvm.functions.Function1
public final class IndexedFunction1 implements Function1 {
  /**
   * 0 requires a PopularViewModel target, 1 requires Pc, and any other value requires l1_2.
   */
  public final int switchingField;
  public final Object target;

  @Override
  public final Object invoke(Object object) {
    switch (this.switchingField) {
      case 0:
        PopularViewModel popularViewModel = (PopularViewModel) this.target;
        Resource resource = (Resource)object;
        // A null or non-success resource, or success with null data, yields an empty list rather
        // than null.
        Resource.Success success = resource instanceof Resource.Success ? (Resource.Success)resource : null;
        List it = success != null ? (List) success.data : null;
        popularViewModel.items.setValue(it != null ? it : EmptyList.INSTANCE);
        // Loading is cleared whether or not the load succeeded.
        popularViewModel.loading.setValue(false);
        return Unit.INSTANCE;
      case 1:
        Pc pc = (Pc)this.target;
        InMobiNative inMobiNative = (InMobiNative)object;
        return Pc.b(pc, inMobiNative);
      default:
        l1_2 handler = (l1_2)this.target;
        W_2 value = (W_2)object;
        return j1_2.a(handler, value);
    }
  }

  public IndexedFunction1(Object target, int switchingField) {
    this.switchingField = switchingField;
    this.target = target;
  }
}
