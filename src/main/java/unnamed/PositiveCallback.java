/*
 * Adapts a no-argument callback to a one-argument MaterialDialog listener that ignores the dialog;
 * showAlertDialog uses it for its positive button.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class PositiveCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
  final Function0<Unit> callback;

  PositiveCallback(Function0<Unit> callback) {
    super(1);
    this.callback = callback;
  }

  public final void invokeCallback(MaterialDialog it) {
    // The dialog must be non-null even though only the wrapped callback runs.
    Intrinsics.checkNotNullParameter(it, "it");
    this.callback.invoke();
  }

  @Override
  public Unit invoke(MaterialDialog p1) {
    invokeCallback(p1);
    return Unit.INSTANCE;
  }
}
