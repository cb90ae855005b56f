/*
 * Context binding and refresh hooks layered on the evaluation menu listener.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.view.widgets.evaluationButtons.EvalMenuListener;

public interface WordBankRenderer extends EvalMenuListener {
    void bindContext(Context context);

    void onRefresh();
}
