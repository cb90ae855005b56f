/*
 * Builds the user's playback settings from the sound settings dialog's widgets when its confirm
 * button fires. SoundSettingsDialog creates it with the dialog, the listener, every checkbox and
 * the speed icons, and invoke reads their current states into a new SoundPlaybackState2. The
 * result reaches the listener and the dialog closes only when isServiceRequired accepts it;
 * otherwise a toast appears and the dialog stays open.
 */
package unnamed;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmSettingsAction extends Lambda implements Function1 {
    final FragmentActivity activity;
    final List speedViewList;
    final MaterialDialog dialog;
    final Function1<SoundPlaybackState2, Unit> listener;
    final CheckBox queueCB1;
    final CheckBox queueCB2;
    final CheckBox repeatCB;
    final CheckBox answerAudioCB;
    final CheckBox shuffleCB;
    final CheckBox playingCB;
    final SoundServiceType type;
    final CheckBox queueCB3;

    public final void confirmSettings(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SoundPlaybackState2 soundSettings = new SoundPlaybackState2();
        CheckBox playingCB = this.playingCB;
        CheckBox repeatCB = this.repeatCB;
        CheckBox shuffleCB = this.shuffleCB;
        SoundServiceType type = this.type;
        List speedViewList = this.speedViewList;
        CheckBox queueCB1 = this.queueCB1;
        CheckBox queueCB2 = this.queueCB2;
        CheckBox answerAudioCheckBox = this.answerAudioCB;
        CheckBox queueCB3 = this.queueCB3;
        soundSettings.setPlaying(playingCB.isChecked());
        soundSettings.setRepeating(repeatCB.isChecked());
        soundSettings.setShuffled(shuffleCB.isChecked());
        // The four queue-related checkboxes are gathered into a separate PlayAllOptions object
        // that is stored on the settings.
        PlayAllOptions queue = new PlayAllOptions();
        queue.setRepeatList(queueCB1.isChecked());
        queue.setPlayNextTrack(queueCB2.isChecked());
        queue.setShowContent(answerAudioCheckBox.isChecked());
        queue.setAutoPlay(queueCB3.isChecked());
        soundSettings.setPlayAllOptions(queue);
        soundSettings.setServiceType(type);
        // Finds the first speed icon whose selected flag is set; element ends as null when no icon
        // is selected.
        Iterator iterator = speedViewList.iterator();

        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!((IconicsImageView) element).isSelected());

        IconicsImageView checkedSpeedView = (IconicsImageView) element;
        SoundBarView.SoundSpeedMode speedMode;
        if (checkedSpeedView != null) {
            // The icon's position in the shared id list picks the speed constant by ordinal, so
            // the id list and the SoundSpeedMode order must line up; the id at position 2 yields
            // values()[2].
            int speedModeId = SoundSettingsDialog.getSpeedIconIds().indexOf(checkedSpeedView.getId());
            speedMode = SoundBarView.SoundSpeedMode.values()[speedModeId];
        } else {
            // With no icon selected, playback falls back to SPEED_100.
            speedMode = SoundBarView.SoundSpeedMode.SPEED_100;
        }

        soundSettings.setSpeedMode(speedMode);
        // Dismissal is done here because the dialog is built with noAutoDismiss, so a rejected
        // state leaves the dialog on screen for the user to change.
        if (soundSettings.isServiceRequired()) {
            this.listener.invoke(soundSettings);
            this.dialog.dismiss();
        } else {
            ToastHelper.showToast(this.activity, 2131886820);
        }

    }

    @Override
    public Object invoke(Object p1) {
        this.confirmSettings((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    ConfirmSettingsAction(Function1<? super SoundPlaybackState2, Unit> listener, MaterialDialog dialog, FragmentActivity activity, CheckBox playingCB, CheckBox repeatCB, CheckBox shuffleCB, SoundServiceType type, List<? extends IconicsImageView> speedViewList, CheckBox queueCB1, CheckBox queueCB2, CheckBox answerAudioCB, CheckBox queueCB3) {
        super(1);
        this.listener = (Function1<SoundPlaybackState2, Unit>) listener;
        this.dialog = dialog;
        this.activity = activity;
        this.playingCB = playingCB;
        this.repeatCB = repeatCB;
        this.shuffleCB = shuffleCB;
        this.type = type;
        this.speedViewList = speedViewList;
        this.queueCB1 = queueCB1;
        this.queueCB2 = queueCB2;
        this.answerAudioCB = answerAudioCB;
        this.queueCB3 = queueCB3;
    }
}
