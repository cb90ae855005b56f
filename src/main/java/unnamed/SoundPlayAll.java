/*
 * Turns content read from BookDatabase into playlists for a sound player service: all words of one
 * section and track, all readings of a section, or a chosen set of review words. Each public play
 * method shows the sound settings dialog and hands it an action object, and that action does its
 * work only when invoked with the chosen playback state. It then queries the database, builds
 * SoundData items, wraps them with the state in a SoundPlayerState and passes that to the service.
 * onPlay finally receives the service's result, or null when no service was given.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SoundPlayAll {
    public static final SoundPlayAll instance = new SoundPlayAll();

    private SoundPlayAll() {
    }

    /**
     * Builds one SoundData per word returned for the section and track, in the order the database
     * returns them. Service type and mode flags come from data and are the same for every item,
     * while title, score and repeat come from each word. An empty word list yields an empty list.
     */
    public final List<SoundData> createSoundList(Context context, int sectionNumber, int trackNumber, SoundPlaybackState2 data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        List<WordDataModel> unitWordDetails = BookDatabase.Companion.getWords(context, sectionNumber, trackNumber);
        // Pre-sizes the list to the word count, or to 10 when the source is not a Collection.
        ArrayList<SoundData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unitWordDetails, 10));
        int index = 0;
        for (Object obj : unitWordDetails) {
            int itemNumber = index + 1;
            // index only goes negative if the counter wraps past Integer.MAX_VALUE; the Kotlin
            // helper then throws instead of handing out bogus item numbers.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            WordDataModel wordDataModel = (WordDataModel) obj;
            SoundData soundData = new SoundData(null, 1, null);
            soundData.setServiceType(data.getServiceType());
            soundData.setSectionNumber(sectionNumber);
            soundData.setTrackNumber(trackNumber);
            // Item numbers are 1-based, so the third word gets 3.
            soundData.setItemNumber(itemNumber);
            // The description and subtitle depend only on trackNumber and fixed resources, so
            // every item in the list shows the same ones.
            soundData.setDescription(ContextUtilsKt.formatIntString(context, trackNumber, 2131887014));
            String string2 = context.getString(2131887013);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(string.sound_play_all_words_notification_sub_text)");
            soundData.setSubtitle(string2);
            soundData.setTitle(wordDataModel.getText());
            // The label is built from the item number set just above, so setItemNumber has to run
            // first.
            soundData.setLabel(StoragePaths.INSTANCE.buildLabel(sectionNumber, trackNumber, soundData.getItemNumber()));
            // Called after the numbers and label are filled in, because it takes no arguments and
            // can only work from what the item already holds.
            soundData.buildFileName();
            soundData.applyModeFlags(data.isPlaying(), data.isRepeating(), data.isShuffled(), wordDataModel.getScore(), wordDataModel.getRepeat());
            arrayList.add(soundData);
            index = itemNumber;
        }
        return arrayList;
    }

    /**
     * Shows the settings dialog for PLAY_ALL_READING; the readings playlist is built later, inside
     * the action, and starts at trackNumber. A null soundPlayerService makes onPlay receive null.
     */
    public final void playAllReading(FragmentActivity fragmentActivity, SoundPlayerService soundPlayerService, int sectionNumber, int trackNumber, Function1<? super Boolean, Unit> onPlay) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(onPlay, "onPlay");
        SoundSettingsDialog.INSTANCE.showSoundSettingsDialog(fragmentActivity, SoundServiceType.PLAY_ALL_READING,
                new PlayAllReadingAction(fragmentActivity, sectionNumber, soundPlayerService, onPlay, trackNumber));
    }

    /**
     * Same flow for PLAY_ALL_REVIEW over the words in wordIdsList; beforePlay runs inside the
     * action before the database query, not when this method is called.
     */
    public final void playAllReview(FragmentActivity fragmentActivity, SoundPlayerService soundPlayerService, List<Integer> wordIdsList, Function0<Unit> beforePlay, Function1<? super Boolean, Unit> onPlay) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(wordIdsList, "wordIdsList");
        Intrinsics.checkNotNullParameter(beforePlay, "beforePlay");
        Intrinsics.checkNotNullParameter(onPlay, "onPlay");
        SoundSettingsDialog.INSTANCE.showSoundSettingsDialog(fragmentActivity, SoundServiceType.PLAY_ALL_REVIEW,
                new PlayAllReviewAction(beforePlay, fragmentActivity, wordIdsList, soundPlayerService, onPlay));
    }

    /**
     * Same flow for PLAY_ALL over every word of the section and track, reusing createSoundList;
     * unlike the reading path, no start position is set.
     */
    public final void playAll(FragmentActivity fragmentActivity, SoundPlayerService soundPlayerService, int sectionNumber, int trackNumber, Function1<? super Boolean, Unit> onPlay) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(onPlay, "onPlay");
        SoundSettingsDialog.INSTANCE.showSoundSettingsDialog(fragmentActivity, SoundServiceType.PLAY_ALL,
                new PlayAllAction(fragmentActivity, sectionNumber, trackNumber, soundPlayerService, onPlay));
    }

    // Builds the readings playlist of a section once the sound settings are chosen
    static final class PlayAllReadingAction extends Lambda implements Function1 {
        /**
         * The activity also serves as the Context for the database query and string lookups.
         */
        final FragmentActivity fragmentActivity;
        final int sectionNumber;
        final SoundPlayerService soundPlayerService;
        final Function1<? super Boolean, Unit> onPlay;
        /**
         * 1-based number of the reading to start from, turned into a 0-based position at the end
         * of invoke.
         */
        final int trackNumber;

        PlayAllReadingAction(FragmentActivity fragmentActivity, int sectionNumber, SoundPlayerService soundPlayerService,
                Function1<? super Boolean, Unit> onPlay, int trackNumber) {
            super(1);
            this.fragmentActivity = fragmentActivity;
            this.sectionNumber = sectionNumber;
            this.soundPlayerService = soundPlayerService;
            this.onPlay = onPlay;
            this.trackNumber = trackNumber;
        }

        /**
         * Builds one SoundData per reading title of the section. Here the loop counter becomes the
         * track number rather than an item number, and no mode flags are applied, unlike the word
         * playlists.
         */
        public final void invoke(SoundPlaybackState2 soundPlaybackState2) {
            Intrinsics.checkNotNullParameter(soundPlaybackState2, "data");
            List<String> list = BookDatabase.Companion.getReadingTitles(fragmentActivity, sectionNumber);
            ArrayList<SoundData> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            int index = 0;
            for (Object obj : list) {
                int itemNumber = index + 1;
                // Same overflow guard as in createSoundList.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String str = (String) obj;
                SoundData soundData = new SoundData(null, 1, null);
                soundData.setServiceType(soundPlaybackState2.getServiceType());
                soundData.setSectionNumber(sectionNumber);
                // Readings are numbered by track, so the third title gets track 3, and its
                // description and label use that number too.
                soundData.setTrackNumber(itemNumber);
                soundData.setDescription(ContextUtilsKt.formatIntString(fragmentActivity, itemNumber, 2131887127));
                soundData.setTitle(str);
                soundData.setSubtitle(ContextUtilsKt.formatIntString(fragmentActivity, soundData.getSectionNumber(), 2131887011));
                soundData.setLabel(StoragePaths.buildPath(soundData.getSectionNumber(), itemNumber));
                // Uses buildShortFileName rather than buildFileName, since items on this path
                // never get an item number.
                soundData.buildShortFileName();
                arrayList2.add(soundData);
                index = itemNumber;
            }
            SoundPlayerState soundPlayerState = new SoundPlayerState();
            soundPlayerState.setPlayback(soundPlaybackState2);
            soundPlayerState.setSounds(arrayList2);
            // trackNumber is 1-based but the position is 0-based, so trackNumber 3 starts at the
            // third reading, index 2.
            soundPlayerState.setPosition(trackNumber - 1);
            // Without a service nothing is played, yet onPlay still runs and receives null;
            // otherwise it receives the boxed result of handleRequest.
            Boolean valueOf = soundPlayerService != null ? Boolean.valueOf(soundPlayerService.handleRequest(soundPlayerState)) : null;
            onPlay.invoke(valueOf);
        }

        @Override
        public Object invoke(Object o) {
            invoke((SoundPlaybackState2) o);
            return Unit.INSTANCE;
        }
    }

    // Builds the playlist of the review words once the sound settings are chosen
    static final class PlayAllReviewAction extends Lambda implements Function1 {
        /**
         * Runs at the start of invoke, before the words are loaded.
         */
        final Function0<Unit> beforePlay;
        final FragmentActivity fragmentActivity;
        /**
         * The playlist follows the list that getWordsByIds returns for these ids, not this list
         * directly.
         */
        final List<Integer> wordIdsList;
        final SoundPlayerService soundPlayerService;
        final Function1<? super Boolean, Unit> onPlay;

        PlayAllReviewAction(Function0<Unit> beforePlay, FragmentActivity fragmentActivity, List<Integer> wordIdsList,
                SoundPlayerService soundPlayerService, Function1<? super Boolean, Unit> onPlay) {
            super(1);
            this.beforePlay = beforePlay;
            this.fragmentActivity = fragmentActivity;
            this.wordIdsList = wordIdsList;
            this.soundPlayerService = soundPlayerService;
            this.onPlay = onPlay;
        }

        /**
         * Unlike the other paths, each item takes its section, track and item number from the word
         * itself, so one review list can mix words from different books and lessons.
         */
        public final void invoke(SoundPlaybackState2 soundPlaybackState2) {
            Intrinsics.checkNotNullParameter(soundPlaybackState2, "data");
            beforePlay.invoke();
            List<WordDataModel> wordsWithIds = BookDatabase.Companion.getWordsByIds(fragmentActivity, wordIdsList);
            ArrayList<SoundData> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wordsWithIds, 10));
            for (WordDataModel wordDataModel : wordsWithIds) {
                SoundData soundData = new SoundData(null, 1, null);
                soundData.setServiceType(soundPlaybackState2.getServiceType());
                soundData.setSectionNumber(wordDataModel.getBook());
                soundData.setTrackNumber(wordDataModel.getLesson());
                soundData.setItemNumber(wordDataModel.getWordId());
                String string2 = fragmentActivity.getString(2131887012);
                Intrinsics.checkNotNullExpressionValue(string2, "activity.getString(string.sound_play_all_reviews_notification_subtitle)");
                soundData.setDescription(string2);
                String string3 = fragmentActivity.getString(2131887013);
                Intrinsics.checkNotNullExpressionValue(string3, "activity.getString(string.sound_play_all_words_notification_sub_text)");
                soundData.setSubtitle(string3);
                soundData.setTitle(wordDataModel.getText());
                // The label is the word's image path rather than a label built by StoragePaths.
                soundData.setLabel(wordDataModel.getImagePath());
                soundData.buildFileName();
                soundData.applyModeFlags(soundPlaybackState2.isPlaying(), soundPlaybackState2.isRepeating(), soundPlaybackState2.isShuffled(), wordDataModel.getScore(), wordDataModel.getRepeat());
                arrayList.add(soundData);
            }
            // No position is set here, so the start position is whatever SoundPlayerState holds by
            // default.
            SoundPlayerState soundPlayerState = new SoundPlayerState();
            soundPlayerState.setPlayback(soundPlaybackState2);
            soundPlayerState.setSounds(arrayList);
            Boolean valueOf = soundPlayerService != null ? Boolean.valueOf(soundPlayerService.handleRequest(soundPlayerState)) : null;
            onPlay.invoke(valueOf);
        }

        @Override
        public Object invoke(Object o) {
            invoke((SoundPlaybackState2) o);
            return Unit.INSTANCE;
        }
    }

    // Builds the playlist of all words of a unit once the sound settings are chosen
    static final class PlayAllAction extends Lambda implements Function1 {
        final FragmentActivity fragmentActivity;
        final int sectionNumber;
        final int trackNumber;
        final SoundPlayerService soundPlayerService;
        final Function1<? super Boolean, Unit> onPlay;

        PlayAllAction(FragmentActivity fragmentActivity, int sectionNumber, int trackNumber,
                SoundPlayerService soundPlayerService, Function1<? super Boolean, Unit> onPlay) {
            super(1);
            this.fragmentActivity = fragmentActivity;
            this.sectionNumber = sectionNumber;
            this.trackNumber = trackNumber;
            this.soundPlayerService = soundPlayerService;
            this.onPlay = onPlay;
        }

        public final void invoke(SoundPlaybackState2 soundPlaybackState2) {
            Intrinsics.checkNotNullParameter(soundPlaybackState2, "data");
            // Delegates list building to createSoundList through the singleton, so these items are
            // built exactly as for direct callers.
            List<SoundData> createSoundList = SoundPlayAll.instance.createSoundList(fragmentActivity, sectionNumber, trackNumber, soundPlaybackState2);
            SoundPlayerState soundPlayerState = new SoundPlayerState();
            soundPlayerState.setPlayback(soundPlaybackState2);
            soundPlayerState.setSounds(createSoundList);
            // Same null-service rule as the other actions: onPlay gets null when there is no
            // service.
            Boolean valueOf = soundPlayerService == null ? null : Boolean.valueOf(soundPlayerService.handleRequest(soundPlayerState));
            onPlay.invoke(valueOf);
        }

        @Override
        public Object invoke(Object o) {
            invoke((SoundPlaybackState2) o);
            return Unit.INSTANCE;
        }
    }
}
