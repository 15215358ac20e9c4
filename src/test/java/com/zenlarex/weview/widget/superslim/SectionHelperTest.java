/*
 * Tests SectionHelper's countForward and countBackward on a SparseArray of marks. The anonymous
 * subclass answers 0 from its five layout and fill methods and passes null to the constructor, so
 * only the two counting methods run. The 10-second timeout fails the test if a count never stops.
 */
package com.zenlarex.weview.widget.superslim;

import android.util.SparseArray;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SectionHelperTest {

    @Test(timeout = 10000)
    public void countsPastMarksBehindAndUnmarkedEntries() {
        SectionHelper helper = new SectionHelper(null) {
            public int layoutSection(int pos, int transX, int transY, SectionData section, LayoutState recycle) { return 0; }
            public int layoutSectionHeader(int pos, View anchorView, SectionData section, LayoutState recycle) { return 0; }
            public int layoutSectionFooter(int pos, SectionData section, LayoutState recycle) { return 0; }
            public int fillSection(int pos, int transX, int transY, SectionData section, LayoutState recycle) { return 0; }
            public int fillSectionHeader(int pos, View anchorView, SectionData section, LayoutState recycle) { return 0; }
        };
        // Positions 2 and 8 are true while 5 is false. Both counts run through 5 and count it, so
        // a false entry counts like an absent one and only true entries end a count.
        SparseArray<Boolean> map = new SparseArray<Boolean>();
        map.put(2, true);
        map.put(5, false);
        map.put(8, true);
        // forward from 4: 4, 5, 6, 7 unmarked before the mark at 8; the mark at 2 is behind
        assertEquals(4, helper.countForward(4, map));
        // backward from 6: 6, 5, 4, 3 unmarked before the mark at 2; the mark at 8 is behind
        assertEquals(4, helper.countBackward(6, map));
    }
}
