package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

/**
 * Adapts a no-argument callback to a dialog listener; the dialog argument is ignored.
 */
final class PositiveCallback extends LambdaBase implements Function1<MaterialDialog, Unit> {
  final Function0<Unit> callback;

  PositiveCallback(Function0<Unit> callback) {
    super(1);
    this.callback = callback;
  }

  public final void invokeCallback(MaterialDialog it) {
    Intrinsics.e(it, "it");
    this.callback.invoke();
  }

  @Override
  public Unit invoke(MaterialDialog p1) {
    invokeCallback(p1);
    return Unit.INSTANCE;
  }
}
