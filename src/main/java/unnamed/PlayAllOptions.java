/*
 * Mutable holder for four independent flags. Each starts false, since no constructor or
 * initializer sets them. Nothing here stops repeatList and playNextTrack from both being true, so
 * a reader of these options must handle that pair. The accessors only read and write the fields
 * and save nothing.
 */
package unnamed;

/**
 * The play-all dialog's queue options (SoundSettingsDialog): start the unit again at its end
 * (repeat list), or go on with the next unit (play next track); show each word's content on the
 * screen while it plays (show content) and show its answer there (auto play).
 */
public final class PlayAllOptions {
    private boolean repeatList;
    private boolean playNextTrack;
    private boolean showContent;
    private boolean autoPlay;

    public final boolean isRepeatList() {
        return repeatList;
    }

    public final void setRepeatList(boolean repeatList) {
        this.repeatList = repeatList;
    }

    public final boolean isPlayNextTrack() {
        return playNextTrack;
    }

    public final void setPlayNextTrack(boolean playNextTrack) {
        this.playNextTrack = playNextTrack;
    }

    public final boolean isShowContent() {
        return showContent;
    }

    public final void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
