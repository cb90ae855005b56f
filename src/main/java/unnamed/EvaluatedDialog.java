package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.b;

public final class EvaluatedDialog {
    public static final EvaluatedDialog INSTANCE = new EvaluatedDialog();

    private EvaluatedDialog() {
    }

    /**
     * A null context shows nothing and the callback is never invoked.
     */
    public final void showEvaluatedDialog(Context context, Card learningData, int i, boolean z, zm0<kotlin.q> callBack) {
        go0.e(learningData, "learningData");
        go0.e(callBack, "callBack");
        if (context == null) {
            return;
        }
        View view = ContextUtilsKt.inflate(context, 2131558471, null, false);
        TextView title = (TextView) view.findViewById(2131362065);
        TextView msg = (TextView) view.findViewById(2131362051);
        title.setText(2131887156);
        msg.setText(INSTANCE.buildMessage(context, learningData, i, z));
        b bVar = new b(context, null, 2, null);
        DialogStyler.customView(bVar, null, view, false, false, true, false, 45, null);
        b.p(bVar, 2131886840, null, null, 6, null);
        b.v(bVar, 2131886854, null, new ConfirmListener(callBack), 2, null);
        bVar.show();
    }

    // Fills "$1" with the previous evaluation title and "$2" with the new one, each in its own color
    private final SpannableString buildMessage(Context context, Card learningData, int i, boolean z) {
        int i2 = 0;
        String[] titles = ParameterChecker.INSTANCE.getStringArray(context, 2130903046);
        int[] intArray = context.getResources().getIntArray(2130903045);
        go0.d(intArray, "resources.getIntArray(R.array.evaluation_buttons_colors)");
        // Ratings are 1-based; 0 maps to the first entry just like 1, e.g. i = 3 selects index 2.
        int i3 = i == 0 ? 0 : i - 1;
        if (learningData.getEvaluation() != 0) {
            i2 = learningData.getEvaluation() - 1;
        }
        String oldStar = titles[i2];
        String newStar = titles[i3];
        String it = z ? context.getString(2131886555) : context.getString(2131887155);
        go0.d(it, "if (isFlashcard)\n         getString(string.flashcard_evaluated_before_dialog_msg)\n      else\n         getString(string.word_evaluated_before_dialog_msg)");
        // Both placeholders must be present and "$1" must precede "$2": the "$2" offset is taken
        // after "$1" is replaced so it reflects the inserted title length.
        int indexOfOld = kotlin.text.f.A(it, "$1", 0, false, 6, null);
        String oldWordStr = kotlin.text.f.m(it, "$1", oldStar, false, 4, null);
        int indexOfStar = kotlin.text.f.A(oldWordStr, "$2", 0, false, 6, null);
        String message = kotlin.text.f.m(oldWordStr, "$2", newStar, false, 4, null);
        SpannableString ss = new SpannableString(message);
        // Titles and colors are indexed in parallel, so both arrays need matching lengths. Flag 33
        // is SPAN_INCLUSIVE_INCLUSIVE.
        ss.setSpan(new ForegroundColorSpan(intArray[i2]), indexOfOld, indexOfOld + oldStar.length(), 33);
        ss.setSpan(new ForegroundColorSpan(intArray[i3]), indexOfStar, indexOfStar + newStar.length(), 33);
        return ss;
    }
}
