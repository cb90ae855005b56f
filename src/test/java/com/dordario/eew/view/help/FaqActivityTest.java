/*
 * Opens the FAQ screen, waits for the help sections to load into the list, then checks the first
 * entry, the stored help content version, and the support button's intent.
 */
package com.dordario.eew.view.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.support.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The FAQ: the help sections the stand-in server gives (stubs/server/data/server.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FaqActivityTest {
    @Before
    public void setUp() throws Exception {
        // Starts each test as a returning user, not on a first start.
        FreshInstall.returningUser();
    }

    @Test
    public void theFaqListsTheServersSectionsAndLeadsToSupport() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.faq_recycler_view);
        // The sections arrive asynchronously, so the test waits for all three rows before settling
        // the UI and reading it.
        FreshInstall.await(() -> list.getAdapter().getItemCount() == 3);
        FreshInstall.settle();
        assertEquals("Answers to common questions.",
                ((TextView) activity.findViewById(R.id.faq_top_message)).getText().toString());
        TextView question = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.faq_question);
        TextView answer = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.faq_answer);
        assertEquals("How do I download the sounds?", question.getText().toString());
        assertEquals("Open Downloads from the menu and choose the book's sound pack.", answer.getText().toString());
        // Loading the sections stores the content version they came with, here 2.
        assertEquals(2, AppPreferencesNonBackup.INSTANCE.getHelpContentVersion2());

        activity.findViewById(R.id.faq_support_button).performClick();
        assertEquals(SupportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
