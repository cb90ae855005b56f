/*
 * Shows a confirmation dialog when an item that already has an evaluation is evaluated again.
 * showEvaluatedDialog inflates a custom view and fills its title, plus a message built by
 * buildMessage. It wires a negative button with no action and a positive button that runs the
 * caller's callback through ConfirmListener. buildMessage looks up entries in a title array and a
 * color array by the old grade and by the new choice, and colors both titles inside the message.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.text.StringsKt;

public final class EvaluatedDialog {
    public static final EvaluatedDialog INSTANCE = new EvaluatedDialog();

    private EvaluatedDialog() {
    }

    public final void showEvaluatedDialog(Context context, Card learningData, int i, boolean z, Function0<Unit> callBack) {
        Intrinsics.checkNotNullParameter(learningData, "learningData");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // A null context ends the call silently, so no dialog appears and the callback never runs.
        if (context == null) {
            return;
        }
        View view = ContextUtilsKt.inflateLayout(context, 2131558471, null, false);
        TextView title = (TextView) view.findViewById(2131362065);
        TextView msg = (TextView) view.findViewById(2131362051);
        title.setText(2131887156);
        msg.setText(INSTANCE.buildMessage(context, learningData, i, z));
        MaterialDialog bVar = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(bVar, null, view, false, false, true, false);
        bVar.negativeButton(2131886840, null, null);
        bVar.positiveButton(2131886854, null, new ConfirmListener(callBack));
        bVar.show();
    }

    // Fills "$1" with the previous evaluation title and "$2" with the new one, each in its own color
    private final SpannableString buildMessage(Context context, Card learningData, int i, boolean z) {
        int i2 = 0;
        String[] titles = context.getResources().getStringArray(2130903046);
        int[] intArray = context.getResources().getIntArray(2130903045);
        Intrinsics.checkNotNullExpressionValue(intArray, "resources.getIntArray(R.array.evaluation_buttons_colors)");
        // Maps a 1-based choice to an array index, with 0 also mapped to index 0: i = 3 picks
        // entry 2, and i = 0 or 1 both pick entry 0.
        int i3 = i == 0 ? 0 : i - 1;
        if (learningData.getGrade() != 0) {
            i2 = learningData.getGrade() - 1;
        }
        String oldStar = titles[i2];
        String newStar = titles[i3];
        String it = z ? context.getString(2131886555) : context.getString(2131887155);
        Intrinsics.checkNotNullExpressionValue(it, "if (isFlashcard)\n         getString(string.flashcard_evaluated_before_dialog_msg)\n      else\n         getString(string.word_evaluated_before_dialog_msg)");
        int indexOfOld = StringsKt.indexOf(it, "$1", 0, false);
        String oldWordStr = StringsKt.replace(it, "$1", oldStar, false);
        // $2 is searched after $1 has been replaced, so its index already accounts for the length
        // of the inserted old title.
        int indexOfStar = StringsKt.indexOf(oldWordStr, "$2", 0, false);
        String message = StringsKt.replace(oldWordStr, "$2", newStar, false);
        SpannableString ss = new SpannableString(message);
        // Each span covers exactly the inserted title and is colored with the color entry at the
        // same index as that title.
        ss.setSpan(new ForegroundColorSpan(intArray[i2]), indexOfOld, indexOfOld + oldStar.length(), 33);
        ss.setSpan(new ForegroundColorSpan(intArray[i3]), indexOfStar, indexOfStar + newStar.length(), 33);
        return ss;
    }
}
