/*
 * Movement method that turns taps on a TextView into callbacks. On finger-up it converts the touch
 * point to a character offset. A tap within the horizontal extent of the touched line's text calls
 * onSpanClick with the spannable and that offset. A tap beside the text calls onLongClick instead.
 * The method returns true only on the span path. It never calls the superclass, so link spans are
 * not opened by it.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClickableLinkMovement extends LinkMovementMethod {
    private final Function2<Spannable, Integer, Unit> onSpanClick;
    private final Function0<Unit> onLongClick;

    /**
     * Kotlin default-argument bridge: bit 1 of i drops binaryFunction and bit 2 drops function0.
     * For example, i = 3 builds a movement with neither callback.
     */
    public ClickableLinkMovement(Function2<? super Spannable, ? super Integer, Unit> binaryFunction, Function0<Unit> function0, int i, DefaultConstructorMarker constructorMarker) {
        this((i & 1) != 0 ? null : binaryFunction, (i & 2) != 0 ? null : function0);
    }

    public ClickableLinkMovement(Function2<? super Spannable, ? super Integer, Unit> binaryFunction, Function0<Unit> function0) {
        this.onSpanClick = (Function2<Spannable, Integer, Unit>) binaryFunction;
        this.onLongClick = function0;
    }

    @Override // android.text.method.LinkMovementMethod, android.text.method.MovementMethod
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 1 is ACTION_UP and action 0 is ACTION_DOWN. Down computes the position but acts
        // on nothing and returns false.
        if (action == 1 || action == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // View coordinates become layout coordinates by removing padding and adding scroll.
            // For example, x = 50, padding 10 and scroll 0 give 40.
            int totalPaddingLeft = x - textView.getTotalPaddingLeft();
            int totalPaddingTop = y - textView.getTotalPaddingTop();
            int scrollX = totalPaddingLeft + textView.getScrollX();
            int scrollY = totalPaddingTop + textView.getScrollY();
            Layout layout = textView.getLayout();
            int lineForVertical = layout.getLineForVertical(scrollY);
            float lineLeft = layout.getLineLeft(lineForVertical);
            float lineRight = layout.getLineRight(lineForVertical);
            int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
            if (action == 1) {
                // Only the horizontal bounds of the line are checked. A tap left or right of that
                // line's text goes to onLongClick.
                if (scrollX <= lineRight && scrollX >= lineLeft) {
                    Function2<Spannable, Integer, Unit> binaryFunction = this.onSpanClick;
                    if (binaryFunction == null) {
                        // The up event is consumed even when no span callback is set.
                        return true;
                    }
                    binaryFunction.invoke(spannable, offsetForHorizontal);
                    return true;
                }
                Function0<Unit> function0 = this.onLongClick;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
        return false;
    }
}
