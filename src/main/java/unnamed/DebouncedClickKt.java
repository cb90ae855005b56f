package unnamed;

import android.view.View;

import com.afollestad.date.util.Debouncer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
Attaches a click listener to the target view with debounce functionality.
@param target The view to set the click listener on.
@param click The click listener to be invoked when a valid click event passes debouncing.
*/
public final class DebouncedClickKt {
  /**
   * The cast is unchecked, but the listener only ever receives the view it was set on, which is a
   * T.
   */
  @SuppressWarnings("unchecked")
  public static final <T extends View> T onClickDebounced(final T target,
      final Function1<? super T, Unit> click) {
    Intrinsics.checkNotNullParameter(target, "$this$onClickDebounced");
    Intrinsics.checkNotNullParameter(click, "click");
    target.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Debouncer guard = Debouncer.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(v, "it");
        // Clicks that Debouncer rejects are dropped and never reach the callback.
        if (guard.canPerform(v)) {
          click.invoke((T) v);
        }

      }

    });
    // Returns the same view so calls can be chained.
    return target;
  }
}
