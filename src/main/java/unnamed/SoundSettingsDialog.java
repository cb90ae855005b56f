/*
 * Shows a dialog where the user picks playback options for a sound service type, then hands the
 * chosen settings to a listener. showSoundSettingsDialog inflates the layout, looks up the
 * checkboxes and three speed icons, adjusts visibility and checkbox links by service type, and
 * wires the buttons to DismissDialogAction and ConfirmSettingsAction. Speed selection lives only
 * in each icon's selected flag: selectSpeedIcon sets it through updateSpeedIcon on the tapped icon
 * and clears it on the others, and ConfirmSettingsAction reads it back.
 */
package unnamed;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SoundSettingsDialog {
    public static final SoundSettingsDialog INSTANCE = new SoundSettingsDialog();
    /**
     * View ids of the three speed icons; their order is the ordinal order ConfirmSettingsAction
     * uses to map a selected icon to a SoundSpeedMode, and it also fixes the order of the icon
     * list built in showSoundSettingsDialog.
     */
    private static final List<Integer> speedIconIds = kotlin.collections.CollectionsKt.listOf(new Integer[]{2131362532, 2131362533, 2131362531});

    private SoundSettingsDialog() {
    }

    public static final List getSpeedIconIds() {
        return speedIconIds;
    }

    /**
     * Redraws the icon in the color for its state only when it already has an icon, and always
     * records the state in the view's selected flag, which is what the confirm step later reads.
     */
    private final void updateSpeedIcon(IconicsImageView view, boolean value) {
        int colorRes = value ? 2131099737 : 2131100048;
        com.mikepenz.iconics.IconicsDrawable icon = view.getIcon();
        if (icon != null) {
            com.mikepenz.iconics.typeface.IIcon iconType = icon.getIcon();
            if (iconType != null) {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                view.setIcon(ImageExtensionsKt.iconWithSizes(context, iconType, 2131165708, colorRes));
            }
        }

        view.setSelected(value);
    }

    public final void showSoundSettingsDialog(FragmentActivity context, SoundServiceType type, Function1<? super SoundPlaybackState2, kotlin.Unit> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(listener, "listener");
        View dialogView = ContextUtilsKt.inflateLayout(context, 2131558467, null, false);
        TextView fileTitleLabel = (TextView) dialogView.findViewById(2131362520);
        TextView fileSubTitleLabel = (TextView) dialogView.findViewById(2131362535);
        View playPartsLayout = dialogView.findViewById(2131362524);
        View playLoopLayout = dialogView.findViewById(2131362518);
        TextView playNextLabel = (TextView) dialogView.findViewById(2131362519);
        View playNextLayout = dialogView.findViewById(2131362522);
        CheckBox answerAudioCheckBox = (CheckBox) dialogView.findViewById(2131362528);
        TextView answersAudioText = (TextView) dialogView.findViewById(2131362530);
        // Starts hidden for every type; only the answer-audio checkbox listener installed for
        // ordinals 0 and 3 can show it again.
        final View showAnswerLayout = dialogView.findViewById(2131362526);
        Intrinsics.checkNotNullExpressionValue(showAnswerLayout, "showAnswerLayout");
        ViewExtensionsKt.hide(showAnswerLayout);
        // Keeps the speed icons in speedIconIds order so each icon's list position matches its
        // id's position.
        final List speedViewList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            speedViewList.add((IconicsImageView) dialogView.findViewById(((Number) speedIconIds.get(i)).intValue()));
        }

        CheckBox playingCB = (CheckBox) dialogView.findViewById(2131362536);
        CheckBox repeatCB = (CheckBox) dialogView.findViewById(2131362513);
        CheckBox shuffleCB = (CheckBox) dialogView.findViewById(2131362515);
        final CheckBox queueCB1 = (CheckBox) dialogView.findViewById(2131362517);
        final CheckBox queueCB2 = (CheckBox) dialogView.findViewById(2131362521);
        final CheckBox queueCB3 = (CheckBox) dialogView.findViewById(2131362525);
        Iterator iterator = speedViewList.iterator();

        while (iterator.hasNext()) {
            IconicsImageView speedView = (IconicsImageView) iterator.next();
            // Each tap routes through selectSpeedIcon with the shared list, so only the tapped
            // icon stays selected.
            speedView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    SoundSettingsDialog.selectSpeedIcon(speedViewList, it);
                }
            });
        }

        // Branches on the service type's ordinal; ordinals other than 0, 1 and 3 leave the layout
        // as inflated and install no checkbox links.
        switch (type.ordinal()) {
            // Ordinal 1 hides the parts, loop, next-track and answer sections and swaps in other
            // title, subtitle and answer-audio texts.
            case 1:
                fileTitleLabel.setText(2131886822);
                fileSubTitleLabel.setText(2131886823);
                Intrinsics.checkNotNullExpressionValue(playPartsLayout, "playPartsLayout");
                ViewExtensionsKt.hide(playPartsLayout);
                Intrinsics.checkNotNullExpressionValue(playLoopLayout, "playLoopLayout");
                ViewExtensionsKt.hide(playLoopLayout);
                Intrinsics.checkNotNullExpressionValue(playNextLayout, "playNextLayout");
                ViewExtensionsKt.hide(playNextLayout);
                ViewExtensionsKt.hide(showAnswerLayout);
                answersAudioText.setText(2131886998);
                break;
            case 0:
                // The first two queue checkboxes become mutually exclusive: checking either one
                // unchecks the other, while both may still be unchecked.
                queueCB1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            queueCB2.setChecked(false);
                        }
                    }
                });
                queueCB2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            queueCB1.setChecked(false);
                        }
                    }
                });
                // The answer section's visibility follows the answer-audio checkbox, and
                // unchecking it also clears the third queue checkbox.
                answerAudioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        ViewExtensionsKt.setVisibleOrGone(showAnswerLayout, isChecked);
                        if (!isChecked) {
                            queueCB3.setChecked(false);
                        }
                    }
                });
                break;
            // Ordinal 3 hides only the next-track section, relabels it and links the answer
            // section as ordinal 0 does, but leaves the first two queue checkboxes independent.
            case 3:
                Intrinsics.checkNotNullExpressionValue(playNextLayout, "playNextLayout");
                ViewExtensionsKt.hide(playNextLayout);
                playNextLabel.setText(2131886824);
                answerAudioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        ViewExtensionsKt.setVisibleOrGone(showAnswerLayout, isChecked);
                        if (!isChecked) {
                            queueCB3.setChecked(false);
                        }
                    }
                });
        }

        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, dialogView, false, true, false, false);
        // Buttons no longer close the dialog on their own; each action dismisses it explicitly,
        // which lets the confirm action keep it open when the settings are rejected.
        dialog.noAutoDismiss();
        dialog.negativeButton(2131886829, null, new DismissDialogAction(dialog));
        dialog.positiveButton(2131887010, null, new ConfirmSettingsAction(listener, dialog, context, playingCB, repeatCB, shuffleCB, type, speedViewList, queueCB1, queueCB2, answerAudioCheckBox, queueCB3));
        dialog.show();
    }

    /**
     * Marks the tapped icon selected and every other icon unselected by comparing view ids,
     * recoloring each one through updateSpeedIcon.
     */
    private static final void selectSpeedIcon(List playSpeedList, View speedView) {
        Intrinsics.checkNotNullParameter(playSpeedList, "$playSpeedList");
        Iterator iterator = playSpeedList.iterator();

        while (iterator.hasNext()) {
            IconicsImageView imageView = (IconicsImageView) iterator.next();
            SoundSettingsDialog instance = INSTANCE;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            instance.updateSpeedIcon(imageView, imageView.getId() == speedView.getId());
        }

    }
}
