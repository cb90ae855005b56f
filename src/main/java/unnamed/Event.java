/*
 * Defines named, countable events: each Event has a name from getName, an @Expose count and an
 * optional Bundle from toBundle. mergeFrom folds a later occurrence into this one.
 * EventTypeResolver maps a name string to the Gson type of its event class, so JSON can be read
 * back as the right subclass. Subclasses add state such as ids, timestamp lists, key lists or
 * download reports, and each mergeFrom casts its argument to its own class, so merging events of
 * different classes throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.settings.objects.PreferenceSections;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;

public abstract class Event {

    private String name = "Unknown";

    /**
     * Number of later occurrences mergeFrom has folded in; a new event starts at 0.
     */
    @Expose
    @SerializedName("count")
    private int count;

    /**
     * Private, so only classes nested in Event can extend it.
     */
    private Event() {

    }

    public final int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless a subclass overrides it; for example, the CustomEvent-based events get no
     * bundle.
     */
    public Bundle toBundle() {
        return null;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds the incoming event plus everything it had already absorbed: a count of 2 merged with an
     * event of count 0 gives 3, and merged with one of count 4 gives 7.
     */
    public void mergeFrom(Event newEvent) {
        Intrinsics.checkNotNullParameter(newEvent, "newEvent");
        count += newEvent.count + 1;
    }

    /**
     * Single shared resolver; its constructor is private.
     */
    public static final EventTypeResolver resolver = new EventTypeResolver();

    public static final class EventTypeResolver {
        private EventTypeResolver() {
        }

        /**
         * Matches the name exactly against each class's constant and returns that class's Gson
         * type, for example "Push_Opened" gives PushOpenedEvent's type; any other name returns
         * null. The constants are static final String literals, which is what lets them serve as
         * case labels.
         */
        public final Type getType(String eventName) {
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            switch (eventName) {
                case SettingItemHelpEvent.SETTING_ITEM_HELP:
                    return new SettingItemHelpType().getType();
                case WebsiteButtonEvent.WEBSITE_BUTTON:
                    return new WebsiteButtonType().getType();
                case ShareEvent.SHARE:
                    return new ShareType().getType();
                case AppUpdateEvent.APP_UPDATE:
                    return new AppUpdateType().getType();
                case AppRatedEvent.APP_RATED:
                    return new AppRatedType().getType();
                case AppStartEvent.APP_START:
                    return new AppStartType().getType();
                case DownloadStatusEvent.DOWNLOAD_STATUS:
                    return new DownloadStatusType().getType();
                case BeginCheckoutEvent.BEGIN_CHECKOUT:
                    return new BeginCheckoutType().getType();
                case BookLearningEvent.BOOK_LEARNING:
                    return new BookLearningType().getType();
                case ExtraFeaturesEvent.EXTRA_FEATURES:
                    return new ExtraFeaturesType().getType();
                case PushOpenedEvent.PUSH_OPENED:
                    return new PushOpenedType().getType();
                case PushReceivedEvent.PUSH_RECEIVED:
                    return new PushReceivedType().getType();
                case TutorialStateEvent.TUTORIAL_STATE:
                    return new TutorialStateType().getType();
                case TutorialShownEvent.TUTORIAL_SHOWN:
                    return new TutorialShownType().getType();
                case PurchaseEvent.PURCHASE:
                    return new PurchaseType2().getType();
            }
            return null;
        }
    }

    public static abstract class IdEvent extends Event {

        @Expose
        @SerializedName("id")
        private int id = 1;

        @Override
        public Bundle toBundle() {
            // The id goes into the bundle as a String, not an int.
            return BundleKt.bundleOf(
                    TuplesKt.to("id", String.valueOf(id)));
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            // Keeps the newest id after the base count update.
            id = ((IdEvent) newEvent).id;
        }

        public final void setId(int id) {
            this.id = id;
        }
    }


    /**
     * Collects the distinct setting items whose help was opened, each encoded as one int key.
     */
    public static final class SettingItemHelpEvent extends Event {
        private String name = SETTING_ITEM_HELP;

        public final static String SETTING_ITEM_HELP = "setting_item_help";
        private final PreferenceSections section;
        private final int index;

        @Expose
        @SerializedName("items")
        private List<Integer> items = new ArrayList<>();
        private int key;

        public SettingItemHelpEvent(PreferenceSections section, int index) {
            Intrinsics.checkNotNullParameter(section, "section");
            this.section = section;
            this.index = index;
            // For example, section ordinal 2 and index 5 give key 205; keys stay distinct while
            // index lies in 0..99.
            key = section.ordinal() * 100 + index;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            SettingItemHelpEvent spinnerItems = (SettingItemHelpEvent) newEvent;
            // super is not called: the count rises by newEvent.getCount() + 1 only when the
            // incoming key is new, so a repeated item changes neither the list nor the count.
            if (!items.contains(spinnerItems.key)) {
                items.add(spinnerItems.key);
                setCount(getCount() + newEvent.getCount() + 1);
            }
        }
    }

    public static final class ExtraFeaturesEvent extends Event {
        public final static String EXTRA_FEATURES = "ExtraFeatures";

        private String name = EXTRA_FEATURES;

        @Expose
        @SerializedName("UserInterested")
        private boolean userInterested;

        public final void setUserInterested(boolean userInterested) {
            this.userInterested = userInterested;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            // Keeps the latest userInterested value after the base count update.
            userInterested = ((ExtraFeaturesEvent) newEvent).userInterested;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * IdEvent with a fixed name; it inherits the id bundle and the merge rules.
     */
    public static final class PushOpenedEvent extends IdEvent {
        public final static String PUSH_OPENED = "Push_Opened";

        private String name = PUSH_OPENED;

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * IdEvent with a fixed name; it inherits the id bundle and the merge rules.
     */
    public static final class PushReceivedEvent extends IdEvent {
        public final static String PUSH_RECEIVED = "Push_Received";

        private String name = PUSH_RECEIVED;

        @Override
        public String getName() {
            return name;
        }
    }

    public static abstract class TimedEvent extends Event {
        @Expose
        @SerializedName("times")
        private List<Long> times = new ArrayList<>();

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            // Replaces the list with the newer event's list object rather than appending, so
            // afterwards both events share one list.
            times = ((TimedEvent) newEvent).times;
        }

        public final List<Long> getTimes() {
            return times;
        }
    }

    public static final class TutorialStateEvent extends Event {
        public static final String TUTORIAL_STATE = "Tutorial_state";
        private String name = TUTORIAL_STATE;

        @Expose
        @SerializedName("stage")
        private int stage;

        public TutorialStateEvent(int stage) {
            this.stage = stage;
        }

        @Override
        public Bundle toBundle() {
            // stage goes into the bundle as an int, unlike IdEvent's String id.
            return BundleKt.bundleOf(
                    TuplesKt.to("stage", stage));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            TutorialStateEvent stateEvent = (TutorialStateEvent) newEvent;
            stage = stateEvent.stage;
        }
    }

    /**
     * Has no toBundle override, so its bundle is null; merging keeps the newest started flag.
     */
    public static final class TutorialShownEvent extends Event {
        public static final String TUTORIAL_SHOWN = "Tutorial_showed";
        private String name = TUTORIAL_SHOWN;

        @Expose
        @SerializedName("started")
        private boolean started;

        public TutorialShownEvent(boolean started) {
            this.started = started;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            TutorialShownEvent shownEvent = (TutorialShownEvent) newEvent;
            started = shownEvent.started;
        }
    }

    /**
     * CustomEvent with a fixed name and only the inherited count.
     */
    public static final class AppStartEvent extends CustomEvent {
        public static final String APP_START = "app_start";

        public AppStartEvent() {
            super(APP_START);
        }
    }

    /**
     * TimedEvent recording a market and a price; merging keeps the newest of both, and through
     * TimedEvent the newest times list.
     */
    public static final class PurchaseEvent extends TimedEvent {
        public final static String PURCHASE = "purchase";

        private String name = PURCHASE;

        @Expose
        @SerializedName("market")
        private String market = "examplemarket";

        @Expose
        @SerializedName("price")
        private int price;

        @Override
        public Bundle toBundle() {
            // The currency is the fixed code IRR, the price goes out as a String under value, and
            // the market goes out under affiliation.
            return BundleKt.bundleOf(
                    TuplesKt.to("currency", "IRR"),
                    TuplesKt.to("affiliation", market),
                    TuplesKt.to("value", String.valueOf(price))
            );
        }

        @Override
        public String getName() {
            return name;
        }

        public final void setPrice(int price) {
            this.price = price;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            market = ((PurchaseEvent) newEvent).market;
            price = ((PurchaseEvent) newEvent).price;
        }
    }

    /**
     * itemName is serialized under the JSON key market and goes into the bundle as item_name.
     */
    public static final class BeginCheckoutEvent extends TimedEvent {

        public final static String BEGIN_CHECKOUT = "begin_checkout";
        private String name = BEGIN_CHECKOUT;

        @Expose
        @SerializedName("market")
        private String itemName = "";

        @Override
        public Bundle toBundle() {
            return BundleKt.bundleOf(
                    TuplesKt.to("item_name", itemName)
            );
        }

        @Override
        public String getName() {
            return name;
        }

        public final void setItemName(String itemName) {
            Intrinsics.checkNotNullParameter(itemName, "<set-?>");
            this.itemName = itemName;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            itemName = ((BeginCheckoutEvent) newEvent).itemName;
        }
    }

    public static final class ShareEvent extends CustomEvent {
        public final static String SHARE = "share";
        public ShareEvent() {
            super(SHARE);
        }
    }

    public static final class AppRatedEvent extends TimedEvent {
        public final static String APP_RATED = "App_Rated";
        private String name = APP_RATED;

        @Expose
        @SerializedName("rated")
        private boolean rated;

        private String user = "";

        @Override
        public Bundle toBundle() {
            return BundleKt.bundleOf(
                    TuplesKt.to("User", user),
                    TuplesKt.to("Rated", rated ? 1 : 0));
        }

        @Override
        public String getName() {
            return name;
        }

        public final void setRated(boolean rated) {
            this.rated = rated;
        }

        public final void setUser(String user) {
            Intrinsics.checkNotNullParameter(user, "<set-?>");
            this.user = user;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            rated = ((AppRatedEvent) newEvent).rated;
        }
    }

    public static final class AppUpdateEvent extends TimedEvent {
        public final static String APP_UPDATE = "AppUpdate";
        private String name = APP_UPDATE;

        @Expose
        @SerializedName("version")
        private int version = 752;

        @Expose
        @SerializedName("old_version")
        private int oldVersion = AppPreferences.INSTANCE.getOldAppVersion2();

        private Bundle params = BundleKt.bundleOf();

        @Override
        public Bundle toBundle() {
            // Returns the params object itself, whatever setParams last stored; mergeFrom copies
            // both versions but not params.
            return params;
        }

        @Override
        public String getName() {
            return name;
        }

        public final void setParams(Bundle params) {
            Intrinsics.checkNotNullParameter(params, "<set-?>");
            this.params = params;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            super.mergeFrom(newEvent);
            AppUpdateEvent appUpdateEvent = (AppUpdateEvent) newEvent;
            version = appUpdateEvent.version;
            oldVersion = appUpdateEvent.oldVersion;
        }
    }

    /**
     * Event whose name is given at construction; it is non-final so fixed-name events such as
     * ShareEvent can extend it.
     */
    public static class CustomEvent extends Event {
        private String name;
        public CustomEvent(String event) {
            Intrinsics.checkNotNullParameter(event, "event");
            name = event;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static final class WebsiteButtonEvent extends CustomEvent {
        public static final String WEBSITE_BUTTON = "website_button";
        public WebsiteButtonEvent() {
            super("website_button");
        }
    }

    /**
     * Collects distinct learned-unit keys; bookId, unitIndex and progress are set at construction,
     * and only progress is read when merging.
     */
    public static final class BookLearningEvent extends Event {
        public final static String BOOK_LEARNING = "Book_Learning";

        private String name = BOOK_LEARNING;

        @Expose
        @SerializedName("UnitsLearned")
        private List<Integer> unitsLearned;
        private final int bookId;
        private final int unitIndex;
        private int progress;

        public BookLearningEvent(int id, int unitIndex) {
            bookId = id;
            this.unitIndex = unitIndex;
            unitsLearned = new ArrayList<>();
            // progress holds the key BookUtils.unitKey returns for this unit and book; mergeFrom
            // adds this value to unitsLearned.
            this.progress = BookUtils.unitKey(unitIndex, id);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            BookLearningEvent learningEvent = (BookLearningEvent) newEvent;
            // Adopts newEvent's list object only when this event has no list of its own.
            if (unitsLearned == null) {
                unitsLearned = learningEvent.unitsLearned;
            }
            // super is not called: the count rises by newEvent.getCount() + 1 only for a new key,
            // so repeats change nothing.
            if (!unitsLearned.contains(learningEvent.progress)) {
                unitsLearned.add(learningEvent.progress);
                setCount(getCount() + newEvent.getCount() + 1);
            }
        }
    }

    /**
     * Collects distinct DownloadItemInfo reports; item is this event's own single report, set
     * through setItem.
     */
    public static final class DownloadStatusEvent extends Event {
        public final static String DOWNLOAD_STATUS = "DownloadStatus";

        private String name = DOWNLOAD_STATUS;

        @Expose
        @SerializedName("items")
        private List<DownloadItemInfo> items = new ArrayList<>();
        private DownloadItemInfo item = new DownloadItemInfo();

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void mergeFrom(Event newEvent) {
            Intrinsics.checkNotNullParameter(newEvent, "newEvent");
            DownloadStatusEvent statusEvent = (DownloadStatusEvent) newEvent;
            // contains uses DownloadItemInfo.equals, which ignores time, so a report that differs
            // only in time counts as a duplicate and does not raise the count.
            if (!items.contains(statusEvent.item)) {
                items.add(statusEvent.item);
                setCount(getCount() + newEvent.getCount() + 1);
            }
        }

        public final void setItem(DownloadItemInfo item) {
            Intrinsics.checkNotNullParameter(item, "<set-?>");
            this.item = item;
        }
    }

    /**
     * One download outcome; downloadedItem defaults to -1.
     */
    public static final class DownloadItemInfo {
        @Expose
        @SerializedName("time")
        private long time;

        @Expose
        @SerializedName("DownloadFailed")
        private boolean downloadFailed;

        @Expose
        @SerializedName("DownloadedItem")
        private int downloadedItem = -1;

        @Expose
        @SerializedName("ExceptionMessage")
        private String exceptionMessage = "";

        public final void setDownloadFailed(boolean downloadFailed) {
            this.downloadFailed = downloadFailed;
        }

        public final void setDownloadedItem(int downloadedItem) {
            this.downloadedItem = downloadedItem;
        }

        public final void setExceptionMessage(String exceptionMessage) {
            Intrinsics.checkNotNullParameter(exceptionMessage, "<set-?>");
            this.exceptionMessage = exceptionMessage;
        }

        public final void setTime(long time) {
            this.time = time;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares the failure flag, the item and the message; time is not compared.
            if (obj instanceof DownloadItemInfo) {
                DownloadItemInfo itemInfo = (DownloadItemInfo) obj;
                if (itemInfo.downloadFailed == downloadFailed
                        && itemInfo.downloadedItem == downloadedItem
                        && Intrinsics.areEqual(itemInfo.exceptionMessage, exceptionMessage)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses only downloadedItem, which equal objects always share, so hashCode stays
            // consistent with equals.
            return downloadedItem;
        }
    }
}
