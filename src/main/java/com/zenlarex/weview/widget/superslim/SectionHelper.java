/*
 * Base class for one section's layout helper in a sectioned list layout. A section is identified
 * by the adapter position of its first item, which each child's LayoutParams reports. The lookups
 * scan the layout manager's attached children from one end or from a given index, and stop at the
 * first child of another section, so they rely on a section's children being next to each other.
 * Headers are passed over in favour of a content child, and only serve as the result when nothing
 * else matches. Subclasses supply the actual layout and fill, and attach views through
 * addSectionView.
 */
package com.zenlarex.weview.widget.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public abstract class SectionHelper {

    protected LayoutManager layoutManager;

    public SectionHelper(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Gives the adapter position of the section's child at the end of the child list, or -1 when
     * the last attached child belongs to another section.
     */
    public int positionOf(int x) {
        View v = findLastView(x);
        return v == null ? -1 : layoutManager.getPosition(v);
    }

    public LayoutManager.LayoutParams checkLayoutParams(LayoutManager.LayoutParams p) {
        return p;
    }

    public LayoutManager.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutManager.LayoutParams(c, attrs);
    }

    /**
     * Only children at the start of the child list count: if child 0 is in another section the
     * result is null at once. With ignoreHeader set, a header is remembered and the scan goes on,
     * so a content child after it wins. For example, children [H(5), A(5), B(8)] at position 5
     * give A with ignoreHeader and H without it.
     */
    public View findFirstView(int position, boolean ignoreHeader) {
        final int currentViewCount = layoutManager.getChildCount();
        View startMarginView = null;
        for (int i = 0; i < currentViewCount; i++) {
            View view = layoutManager.getChildAt(i);
            LayoutManager.LayoutParams p = (LayoutManager.LayoutParams) view.getLayoutParams();
            final int dp = p.getFirstPosition();
            if (position != dp) {
                break;
            }
            if (!p.isHeader || !ignoreHeader) {
                startMarginView = view;
                break;
            } else {
                startMarginView = view;
                continue;
            }
        }
        return startMarginView;
    }

    /**
     * Walks forward from startIndex and returns the decorated top of the section's first
     * non-header child. defaultTop is kept when another section's child comes first, when only
     * headers match, or when startIndex is past the last child.
     */
    public int getSectionTop(int position, int startIndex, int defaultTop) {
        int top = defaultTop;
        for (int i = startIndex; i < layoutManager.getChildCount(); ++i) {
            final View v = layoutManager.getChildAt(i);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) v.getLayoutParams();
            if (lp.getFirstPosition() != position) {
                break;
            }
            if (!lp.isHeader) {
                top = layoutManager.getDecoratedTop(v);
                break;
            }
        }
        return top;
    }

    /**
     * This mirrors findFirstView from the end of the child list, always skipping headers. Children
     * ending [A(5), H(5)] give A for position 5. If every trailing match is a header, the earliest
     * of them is returned.
     */
    public View findLastView(int position) {
        View finalEndView = null;
        int idx = layoutManager.getChildCount() - 1;
        while (idx >= 0) {
            View view = layoutManager.getChildAt(idx);
            LayoutManager.LayoutParams p = (LayoutManager.LayoutParams) view.getLayoutParams();
            final int dp = p.getFirstPosition();

            if (position != dp) {
                break;
            }

            if (!p.isHeader) {
                finalEndView = view;
                break;
            } else {
                finalEndView = view;
                idx--;
            }
        }
        return finalEndView;
    }

    /**
     * Walks backward from startIndex and returns the decorated bottom of the first non-header
     * child of the section. A negative startIndex, another section's child, or headers only all
     * leave defaultBottom.
     */
    public int getSectionBottom(int position, int startIndex, int defaultBottom) {
        int bottom = defaultBottom;
        for (int i = startIndex; i >= 0; --i) {
            final View v = layoutManager.getChildAt(i);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) v.getLayoutParams();
            if (lp.getFirstPosition() != position) {
                break;
            }
            if (!lp.isHeader) {
                bottom = layoutManager.getDecoratedBottom(v);
                break;
            }
        }
        return bottom;
    }

    // Walks forward from position and counts the positions not marked in the map,
    // until the marked positions ahead of it have been passed.
    public int countForward(int position, SparseArray<Boolean> directionMap) {
        int index = 0;
        int idx = 0;
        int marked = 0;
        // The number of true entries at or after position is how many marked positions the walk
        // must pass. A key stored as false counts the same as an absent one.
        for (int i = 0; i < directionMap.size(); i++) {
            if (directionMap.valueAt(i) && directionMap.keyAt(i) >= position) marked++;
        }
        // For example, with {3:true, 5:true} and position 2, marked is 2 and the walk visits 2
        // (counted), 3, 4 (counted) and 5, then returns 2. With no marked keys ahead it returns 0
        // at once.
        while (idx < marked) {
            boolean direction = directionMap.get(position, false);
            if (direction) {
                idx++;
            } else {
                index++;
            }
            position++;
        }
        return index;
    }

    // Same as countForward, walking backward from position.
    public int countBackward(int position, SparseArray<Boolean> directionMap) {
        int index = 0;
        int idx = 0;
        int marked = 0;
        for (int i = 0; i < directionMap.size(); i++) {
            if (directionMap.valueAt(i) && directionMap.keyAt(i) <= position) marked++;
        }
        // For example, with {1:true, 4:true} and position 4, the walk visits 4, 3 (counted), 2
        // (counted) and 1, then returns 2.
        while (idx < marked) {
            boolean direction = directionMap.get(position, false);
            if (direction) {
                idx++;
            } else {
                index++;
            }
            position--;
        }
        return index;
    }

    /**
     * The base version ignores the section and returns this, so calls can be chained.
     */
    public SectionHelper setSection(SectionData section) {
        return this;
    }

    public abstract int layoutSection(int pos, int transX, int transY, SectionData section, LayoutState recycle);

    public abstract int layoutSectionHeader(int pos, View anchorView, SectionData section, LayoutState recycle);

    public abstract int layoutSectionFooter(int pos, SectionData section, LayoutState recycle);

    public abstract int fillSection(int pos, int transX, int transY, SectionData section, LayoutState recycle);

    public abstract int fillSectionHeader(int pos, View anchorView, SectionData section, LayoutState recycle);


    /**
     * START inserts at child index 0, before every attached child; any other direction appends
     * after the last one. The item is dropped from the recycle state's cache before its cached
     * view is attached. The returned value is the child index the view was added at.
     */
    protected int addSectionView(LayoutState.CachedView correspondingVH, int itemPosition, final LayoutManager.Direction direction, LayoutState recycle) {

        int addIdx;

        if (direction == LayoutManager.Direction.START) {
            addIdx = 0;
        } else {
            addIdx = layoutManager.getChildCount();
        }

        recycle.decacheView(itemPosition);

        View v = correspondingVH.view;

        layoutManager.addView(v, addIdx);

        return addIdx;
    }


}
