/*
 * Models one row of the downloads list, with one nested subclass per download state that fixes its
 * state, text, icon and look; a slot changes state by building a new subclass instance for the
 * same index and type. The base holds the display settings with defaults, which three abstract
 * groups and then each concrete constructor override through setters. Identity is the slot, not
 * the state: equals and hashCode use type ordinal times ten plus index, so any two items for one
 * slot compare equal whatever their state.
 */
package com.dordario.eew.view.downloads.objects;

import com.dordario.eew.view.downloads.service.DownloadQueueController;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import unnamed.AppUtilsKt;

public abstract class DownloadItem {
    /**
     * Single shared instance of the id helpers, so callers can turn a unique id back into its type
     * and index without an item.
     */
    public static final Companion Companion = new Companion();
    /**
     * Starts empty; IdleItem stores a formatted byte size here and DownloadingItem a progress
     * line, so what it holds depends on the subclass.
     */
    private String path = "";
    private boolean downloaded;
    private int backgroundRes = 2131296257;
    private int tintRes = 2131296257;
    private boolean enabled = true;
    private int primaryColor = 2131100048;
    private int secondaryColor = 2131100048;
    private int iconColor = 2131099737;
    private int iconSize = 2131165393;
    private boolean cancellable = true;
    /**
     * Each item starts with its own zeroed progress, so an item built for a state change does not
     * carry over sizes from the one it replaces.
     */
    private DownloadProgress progress = new DownloadProgress();
    private int titleRes = 2131099798;

    /**
     * Private, so only the nested subclasses can extend this class; it runs before they assign
     * their own index and type, which is why no base constructor calls the abstract getters.
     */
    private DownloadItem() {}

    /**
     * Slot number within its type; it must stay between 0 and 9 for getUniqueId and the Companion
     * helpers to round-trip.
     */
    public abstract int getIndex();

    public abstract DownloadsType getType();

    public abstract DownloadState getState();

    public abstract int getTextRes();

    public abstract IIcon getIcon();

    // Combines type and index into one id: type ordinal * 10 + index.
    public final int getUniqueId() {
        // For example PICTURES (ordinal 1) with index 3 gives 13, and SOUNDS (ordinal 0) with
        // index 3 gives 3, so the types do not collide while indexes stay in 0 to 9.
        return getType().ordinal() * 10 + getIndex();
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final boolean getDownloaded() {
        return downloaded;
    }

    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public final int getTintRes() {
        return tintRes;
    }

    public final void setTintRes(int tintRes) {
        this.tintRes = tintRes;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getPrimaryColor() {
        return primaryColor;
    }

    public final void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public final int getSecondaryColor() {
        return secondaryColor;
    }

    public final int getIconColor() {
        return iconColor;
    }

    public final void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public final int getIconSize() {
        return iconSize;
    }

    public final void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public final boolean getCancellable() {
        return cancellable;
    }

    public final void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public final int getDescriptionRes() {
        // Chooses between two description resources by type alone: SOUNDS gets one and every other
        // type the other; the item's state plays no part.
        return getType() == DownloadsType.SOUNDS ? 2131886408 : 2131886406;
    }

    public final DownloadProgress getProgress() {
        return progress;
    }

    public final void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public static final class Companion {
        private Companion() {}

        public final DownloadsType typeOf(int index) {
            // Reverses getUniqueId for the type: ids 10 and above map to PICTURES, anything lower,
            // negatives included, to SOUNDS.
            return index >= 10 ? DownloadsType.PICTURES : DownloadsType.SOUNDS;
        }

        public final int toItemIndex(int itemIndex) {
            // Subtracts the type's base: 13 gives PICTURES, base 10, so index 3; 7 gives SOUNDS,
            // base 0, so index 7.
            return itemIndex - typeOf(itemIndex).ordinal() * 10;
        }
    }

    /**
     * Row for a slot whose files are only partly present, taking the delete icon and
     * non-cancellable setup from DeleteItem.
     */
    public static final class PartialFilesItem extends DeleteItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;

        public PartialFilesItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.FILES_EXISTS_PARTIAL;
            textRes = 2131886403;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }
    }

    /**
     * Row for a slot whose files are already present, with the delete setup from DeleteItem.
     */
    public static final class FilesExistItem extends DeleteItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;

        public FilesExistItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.FILES_EXISTS;
            textRes = 2131886382;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }
    }

    public static final class CompletedItem extends DeleteItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;

        public CompletedItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.COMPLETED;
            textRes = 2131886401;
            // Runs after DeleteItem's constructor, so this primary colour replaces the base
            // default for completed rows only.
            setPrimaryColor(2131099872);
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }
    }

    /**
     * Row shown while a slot is installed; DefaultDownloadItem makes it disabled and downloaded,
     * and it shows an archive icon.
     */
    public static final class InstallingItem extends DefaultDownloadItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;
        private IIcon icon;

        public InstallingItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.INSTALLING;
            textRes = 2131886402;
            icon = GoogleMaterial.Icon.gmd_archive;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Paused row with ArrowItem's downward arrow, another background and the disabled flag; its
     * text can be replaced after construction.
     */
    public static final class PausedItem extends ArrowItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;

        public PausedItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.PAUSED;
            textRes = 2131886386;
            setBackgroundRes(2131296262);
            setEnabled(false);
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }
    }

    /**
     * Queued row extending the base directly, with a close icon, another icon size and the
     * disabled flag; it keeps the base cancellable default.
     */
    public static final class QueuedItem extends DownloadItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;
        private IIcon icon;

        public QueuedItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.IN_QUEUE;
            textRes = 2131886387;
            icon = GoogleMaterial.Icon.gmd_close;
            setIconSize(2131165394);
            setEnabled(false);
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Row for a slot not yet downloaded, which shows the expected download size instead of
     * progress.
     */
    public static final class IdleItem extends ArrowItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;

        public IdleItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.IDLE;
            textRes = 2131886388;
            // The size lookup calls getIndex and getType, which works because index and type were
            // assigned above; before that they would still be 0 and null. The size goes into this
            // item's own progress and is then formatted into path.
            getProgress().setTotalSize(DownloadQueueController.companion.getSize(getIndex(), getType()));
            setPath(AppUtilsKt.formatByteSize(getProgress().getTotalSize()));
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }
    }

    /**
     * Row shown while a slot's files are removed, disabled and marked downloaded by
     * DefaultDownloadItem, with a close icon.
     */
    public static final class DeletingFilesItem extends DefaultDownloadItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;
        private IIcon icon;

        public DeletingFilesItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.DELETING_FILES;
            textRes = 2131886384;
            icon = GoogleMaterial.Icon.gmd_close;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Failed row; toErrorItem sets its message through setTextRes, and it overrides ArrowItem's
     * arrow with a cancel icon.
     */
    public static final class ErrorItem extends ArrowItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;
        private IIcon icon;

        public ErrorItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.ERROR;
            textRes = 2131886385;
            icon = GoogleMaterial.Icon.gmd_cancel;
            // These run after ArrowItem's constructor, so the icon colour set there is
            // overwritten, and this row alone among the arrow rows is made non-cancellable.
            setEnabled(false);
            setPrimaryColor(2131099797);
            setIconColor(2131099797);
            setCancellable(false);
            setIconSize(2131165392);
            setBackgroundRes(2131296262);
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Active download row with a pause icon, extending the base directly so it stays enabled and
     * cancellable.
     */
    public static final class DownloadingItem extends DownloadItem {
        private int index;
        private DownloadsType type;
        private DownloadState state;
        private int textRes;
        private IIcon icon;

        public DownloadingItem(int index, DownloadsType type) {
            super();
            this.index = index;
            this.type = type;
            state = DownloadState.DOWNLOADING;
            textRes = 2131886389;
            icon = GoogleMaterial.Icon.gmd_pause;
            // Copies the progress text once; the progress is new and zeroed here, so path starts
            // with both sizes at 0 and 0%, and changes only if setPath is called again.
            setPath(getProgress().getProgressText());
            setIconSize(2131165394);
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public DownloadsType getType() {
            return type;
        }

        @Override
        public DownloadState getState() {
            return state;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Shared setup for the partial, existing and completed rows: delete icon, another icon size
     * and no cancel action.
     */
    public abstract static class DeleteItem extends DownloadItem {
        private IIcon icon = GoogleMaterial.Icon.gmd_delete;

        public DeleteItem() {
            super();
            setIconSize(2131165392);
            setCancellable(false);
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Shared setup for the idle, paused and error rows: a downward arrow and an icon colour that
     * ErrorItem later overrides.
     */
    public abstract static class ArrowItem extends DownloadItem {
        private IIcon icon = GoogleMaterial.Icon.gmd_arrow_downward;

        public ArrowItem() {
            super();
            setIconColor(2131100048);
        }

        @Override
        public IIcon getIcon() {
            return icon;
        }
    }

    /**
     * Shared setup for the installing and deleting rows: disabled, marked downloaded and given the
     * title value below; each subclass supplies its own icon.
     */
    public abstract static class DefaultDownloadItem extends DownloadItem {
        public DefaultDownloadItem() {
            super();
            setEnabled(false);
            // android.R.color.transparent
            setTitleRes(17170445);
            setDownloaded(true);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by using the slot id, so a set or map keyed by items keeps at most one
        // entry per type and index whatever the state.
        return getUniqueId();
    }

    @Override
    public boolean equals(Object other) {
        // Ignores state and every display field: IdleItem(3, SOUNDS) equals DownloadingItem(3,
        // SOUNDS), so a new state object can replace the old one in a list or set that looks items
        // up by equals.
        return other instanceof DownloadItem && ((DownloadItem) other).getUniqueId() == getUniqueId();
    }
}
