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
        assertEquals("drawer_home", res.getResourceEntryName(2131362111));
    }
}
