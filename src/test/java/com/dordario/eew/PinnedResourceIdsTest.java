/*
 * Checks that each resource id the app's code writes as a literal number is still the id the build
 * gives the named resource. For each pair, the first assertion compares the literal with the
 * generated R constant, and the second asks the runtime Resources for the entry name behind the
 * literal. When resources are added or renamed and the ids shift, it fails on the literal that now
 * points elsewhere.
 */
package com.dordario.eew;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource ids that the code writes as numbers name the resources it means. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {
    @Test
    public void numericIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // MainActivity.getContainerId()
        assertEquals(2131362111, R.id.drawer_home);
        // getResourceEntryName throws Resources.NotFoundException for an id that has no resource.
        assertEquals("drawer_home", res.getResourceEntryName(2131362111));
        // LoginFragment's sign-in button text
        assertEquals(2131886135, R.string.action_sign_in);
        assertEquals("action_sign_in", res.getResourceEntryName(2131886135));
        // StatisticsActivity's fragment enter animation
        assertEquals(2130772021, R.anim.slide_in_from_right);
        assertEquals("slide_in_from_right", res.getResourceEntryName(2130772021));
        // MainActivity's layout and navigation graph
        assertEquals(2131558432, R.layout.activity_main);
        assertEquals("activity_main", res.getResourceEntryName(2131558432));
        assertEquals(2131755019, R.navigation.start_nav_graph);
        assertEquals("start_nav_graph", res.getResourceEntryName(2131755019));
    }
}
