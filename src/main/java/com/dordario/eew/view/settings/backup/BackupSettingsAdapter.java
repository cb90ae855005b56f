/*
 * Builds the two rows of the backup settings list from one shared row layout: cloud at position 0
 * and local storage at position 1. Each bind fills the title, two action buttons, a note text and
 * an auto-backup checkbox, branching on position. Button and note-text taps go to the
 * BackupPresenter, while the checkbox and the seven weekday toggles read and write AppSettings
 * directly. Checking auto backup on the storage row fades its weekday row in, and unchecking fades
 * it out; the cloud row keeps that weekday row hidden.
 */
package com.dordario.eew.view.settings.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.backup.fragment.BackupPresenter;
import com.dordario.eew.view.widgets.BackupToggleBtn;
import com.dordario.eew.view.widgets.CardViewButton;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsTextView;
import com.mikhaellopez.rxanimation.RxAnimationExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import unnamed.ViewExtensionsKt;

public final class BackupSettingsAdapter extends RecyclerView.Adapter<BackupSettingsAdapter.BackupViewHolder> {

    /**
     * Receives the button and note-text taps from both rows; one instance is shared by all
     * holders.
     */
    private final BackupPresenter presenter;

    public BackupSettingsAdapter(BackupPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Each bind step branches on position and reassigns its listeners, so a holder rebound for the
     * other row is switched over completely.
     */
    @Override
    public void onBindViewHolder(BackupViewHolder holder, int position) {
        holder.bindTitle(position);
        holder.bindButtons(position, presenter);
        holder.bindNoteText(position, presenter);
        holder.bindAutoRow(position);
    }


    /**
     * Inflates row_backup_layout without attaching it to parent, because RecyclerView attaches
     * item views itself.
     */
    public View createItemView(ViewGroup parent) {
        Context context = parent.getContext();
        View view = ContextUtilsKt.inflateLayout(context, R.layout.row_backup_layout, parent, false);

        return view;
    }

    @Override
    public BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupViewHolder(createItemView(parent));
    }

    /**
     * Rebinds only position 1, the storage row, which re-reads the offline auto flag and the
     * weekday choices from AppSettings.
     */
    public void refreshDaysRow() {
        notifyItemChanged(1);
    }

    // Row 0 is the cloud backup, row 1 the local storage backup.
    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Keeps the inflated row and looks up its child views again on every bind instead of caching
     * them.
     */
    public static final class BackupViewHolder extends RecyclerView.ViewHolder {

        private final View containerView;

        public BackupViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }

        public View getContainerView() {
            return containerView;
        }

        public void bindTitle(int position) {
            // Any position other than 0 gets the storage title.
            int titleId = position == 0 ? R.string.backup_on_cloud_title : R.string.backup_on_storage_title;
            ((TextView) getContainerView().findViewById(R.id.row_backup_title)).setText(titleId);
        }

        /**
         * Position 0 saves only the online flag. Any other position saves the offline flag and
         * animates the weekday row, because only the storage row shows weekdays.
         */
        private void onAutoCheckChanged(int position, BackupViewHolder _self, CompoundButton buttonView, boolean isChecked) {
            if (position == 0) {
                AppSettings.INSTANCE.setAutoBackupOnline(isChecked);
            } else {
                AppSettings.INSTANCE.setAutoBackupOffline(isChecked);
                _self.updateDaysVisibility(isChecked);
            }

        }

        public void bindAutoRow(int position) {
            boolean isAutoChecked = false;
            if (position == 0) {
                LinearLayout linearLayout = (LinearLayout) getContainerView().findViewById(R.id.row_backup_auto_days_layout);
                // The cloud row never shows weekday toggles, so they are hidden outright with no
                // animation.
                ViewExtensionsKt.hide(linearLayout);
                isAutoChecked = AppSettings.INSTANCE.isAutoBackupOnline();
            } else {
                LinearLayout linearLayout = (LinearLayout) getContainerView().findViewById(R.id.row_backup_auto_days_layout);
                // Binding shows or hides the weekday row at once; a later checkbox change animates
                // it through updateDaysVisibility instead.
                ViewExtensionsKt.setVisibleOrGone(linearLayout, AppSettings.INSTANCE.isAutoBackupOffline());
                isAutoChecked = AppSettings.INSTANCE.isAutoBackupOffline();

            }
            ((CheckBox) getContainerView().findViewById(R.id.row_backup_auto_checkBox)).setChecked(isAutoChecked);
            ((CheckBox) getContainerView().findViewById(R.id.row_backup_auto_checkBox)).setOnCheckedChangeListener( (buttonView,isChecked) -> {
                // This listener is attached after setChecked above, so restoring the stored state
                // does not call it for this position.
                onAutoCheckChanged(position, this, buttonView, isChecked);

            });


            // Weekday toggles exist only on the storage row.
            if (position == 1) {
                // List order sets the day index saved in AppSettings: Saturday is 0, Sunday 1, and
                // so on through Friday at 6.
                List<BackupToggleBtn> buttonLists = new ArrayList<>();
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_saturday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_sunday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_monday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_tuesday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_wednesday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_thursday));
                buttonLists.add((BackupToggleBtn) getContainerView().findViewById(R.id.row_backup_auto_friday));

                int count = 0;
                for (Object button : buttonLists) {
                    // The counter is copied because the loop changes count afterwards, and a
                    // lambda can only capture an effectively final local; each click lambda keeps
                    // its own day.
                    int dayIndex = count;
                    if (((BackupToggleBtn) button) != null) {
                        ((BackupToggleBtn) button).setClickListener(isActive -> {
                            // Saves only this day's flag; for example, tapping the Tuesday toggle
                            // writes index 3.
                            AppSettings.INSTANCE.setBackUpDayAt(dayIndex, (Boolean) isActive);
                            return Unit.INSTANCE;
                        });
                    }
                    // Restores the toggle from the stored list at the same index, so getBackUpDays
                    // needs at least seven entries for this loop.
                    if (((BackupToggleBtn) button) != null) {
                        ((BackupToggleBtn) button).setAsActive((Boolean) AppSettings.INSTANCE.getBackUpDays().get(count));
                    }
                    count++;
                }
                LinearLayout linearLayout = ((LinearLayout) getContainerView().findViewById(R.id.row_backup_auto_days_layout));
                BackupViewHolder _self = this;
                // Tapping the weekday row itself clicks the checkbox through onAutoRowClicked.
                if (linearLayout != null) {
                    linearLayout.setOnClickListener( (view -> {
                        onAutoRowClicked(_self, view);
                    }));
                }
            }

        }

        /**
         * Tapping the storage note text asks the presenter to pick a backup folder; the clicked
         * view is not used.
         */
        private void onRestoreTextClicked(BackupPresenter presenter, View view) {
            presenter.chooseBackupFolder();
        }

        /**
         * Picks icons and string ids by position, then applies them to the two CardViewButtons.
         * Position 0 gets the cloud upload and download icons; any other position gets a database
         * icon and a restore icon.
         */
        public void bindButtons(int position, BackupPresenter presenter) {
            IIcon backupIcon;
            IIcon restoreIcon;
            int backupTitle;
            int restoreTitle;
            if (position == 0) {
                backupIcon = (IIcon) (GoogleMaterial.Icon.gmd_cloud_upload);
                restoreIcon = (IIcon) (GoogleMaterial.Icon.gmd_cloud_download);
                backupTitle = R.string.backup_export_title;
                restoreTitle = R.string.backup_import_title;
            } else {
                backupIcon = (IIcon) (FontAwesome.Icon.faw_database);
                restoreIcon = (IIcon) (GoogleMaterial.Icon.gmd_restore);
                backupTitle = R.string.backup_export_manual_title;
                restoreTitle = R.string.backup_import_manual_title;
            }

            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_backup_btn)).setButtonIcon(backupIcon);
            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_backup_btn)).setButtonText(backupTitle);
            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_backup_btn)).setOnClickListener( () -> {
                if (position == 0) {
                    presenter.restoreBackup();
                } else {
                    presenter.createBackup();
                }
                return Unit.INSTANCE;
            });

            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_restore_btn)).setButtonIcon(restoreIcon);
            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_restore_btn)).setButtonText(restoreTitle);
            ((CardViewButton) getContainerView().findViewById(R.id.row_backup_restore_btn)).setOnClickListener( () -> {
                if (position == 0) {
                    presenter.unsubscribe();
                } else {
                    presenter.showRestoreInfo();
                }
                return Unit.INSTANCE;
            });

        }

        /**
         * Fades the weekday row over 300 ms. Showing sets alpha to 0 first so the fade starts from
         * transparent. Hiding waits until the fade-out completes, so the row stays visible while
         * it fades.
         */
        private void updateDaysVisibility(boolean isChecked) {
            LinearLayout linearLayout = (LinearLayout) getContainerView().findViewById(R.id.row_backup_auto_days_layout);
            if (linearLayout != null) {
                if (isChecked) {
                    ViewExtensionsKt.show(linearLayout);
                    linearLayout.setAlpha(0.0f);
                    RxAnimationExtensionKt.fadeIn(linearLayout, 300L, null, null, false).subscribe();
                } else {
                    RxAnimationExtensionKt.fadeOut(linearLayout, 300L, null, null, false).subscribe(() -> {
                        ViewExtensionsKt.hide(linearLayout);
                    });
                }
            }
        }

        /**
         * performClick toggles the checkbox and fires its change listener, so AppSettings and the
         * weekday row update as if the box itself were tapped.
         */
        private void onAutoRowClicked(BackupViewHolder _self, View it) {
            CheckBox checkBox = (CheckBox) _self.getContainerView().findViewById(R.id.row_backup_auto_checkBox);
            if (checkBox != null) {
                checkBox.performClick();
            }
        }

        /**
         * Row 0 formats the presenter's last backup date into its message. Other rows format the
         * storage backup path and make the text open the folder chooser.
         */
        public void bindNoteText(int position, BackupPresenter presenter) {

            Context context = getContainerView().getContext();
            String msg;
            if (position == 0) {
                msg = ContextUtilsKt.formatTextString(context, presenter.getLastBackupDate(), R.string.backup_message_not_exported_yet);
            } else {
                IconicsTextView textView = ((IconicsTextView) getContainerView().findViewById(R.id.row_backup_item_text));
                if (textView != null) {
                    textView.setOnClickListener((_view -> {
                        onRestoreTextClicked(presenter, _view);
                    }));
                }
                msg = ContextUtilsKt.formatTextString(context, StoragePaths.getBackupPath(), R.string.backup_message_manual_backup);
            }
            ((IconicsTextView) getContainerView().findViewById(R.id.row_backup_item_text)).setText(msg);
        }
    }
}
