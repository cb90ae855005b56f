/*
 * Reads the release list from res/xml/changelog.xml with a pull parser and compares each release's
 * versioncode with the stored last-shown version to decide what is new. hasChangeLog and markSeen
 * compare and move that stored value, and getChangeList builds the items for display. markSeen has
 * to be called after the log is shown, or hasChangeLog stays true.
 */
package com.dordario.eew.view.about.changeLog;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtilsKt;

/**
 * The app's change log: the releases listed in res/xml/changelog.xml, newest first. A release is
 * new when its version code is above the last one shown (AppPreferences.changeLogVersion, which
 * AppPreferences.initPreferences raises to the installed version on a fresh install).
 */
public final class ChangeLogHelper {
    private final Context context;

    public ChangeLogHelper(Context context) {
        this.context = context;
    }

    /**
     * True while the installed version's change log has not been shown yet.
     */
    public final boolean hasChangeLog() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        // Example: last shown 40 and installed 42 give true; after markSeen both are 42 and the
        // result is false.
        return prefs.getChangeLogVersion2() < prefs.getAppVersionCode2();
    }

    /**
     * The whole log when nothing new is left to show.
     */
    public final boolean isFullVersionRequested() {
        // Runs a full parse of the XML only to test whether any new release is left.
        return getChangeList(false).isEmpty();
    }

    public final void markSeen() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        prefs.setChangeLogVersion(prefs.getAppVersionCode2());
    }

    /**
     * All releases when full, else those above the last version shown.
     */
    public final List<ChangeLogItem> getChangeList(boolean full) {
        int lastShown = AppPreferences.INSTANCE.getChangeLogVersion2();
        List<ChangeLogItem> items = new ArrayList<>();
        // try-with-resources closes the parser even when parsing throws.
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.changelog)) {
            // The release being filled; null while inside an excluded release, so that release's
            // change tags are skipped.
            ChangeLogItem release = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "release".equals(parser.getName())) {
                    // A release without versioncode reads as 0, so it is never newer than a stored
                    // version of 0 or more and shows only in the full list.
                    int versionCode = parser.getAttributeIntValue(null, "versioncode", 0);
                    // Example: last shown 5 and releases 7, 6, 5 give items for 7 and 6, in file
                    // order.
                    release = full || versionCode > lastShown
                            ? new ChangeLogItem(parser.getAttributeValue(null, "version"), new ArrayList<>()) : null;
                    if (release != null) items.add(release);
                } else if (event == XmlPullParser.START_TAG && "change".equals(parser.getName()) && release != null) {
                    release.getChanges().add(parser.nextText());
                }
            }
        } catch (Exception e) {
            // On a parse error, the releases read so far are still returned.
            AppUtilsKt.reportThrowable(e, false, false);
        }
        return items;
    }

    /**
     * One release: its version name and its changes.
     */
    public static final class ChangeLogItem {
        private final String version;
        private final List<String> changes;

        public ChangeLogItem(String version, List<String> changes) {
            this.version = version;
            this.changes = changes;
        }

        public final String getVersion() {
            return version;
        }

        public final List<String> getChanges() {
            return changes;
        }
    }
}
