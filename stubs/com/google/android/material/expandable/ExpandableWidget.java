// Stand-in for Material's expandable widget: the view whose state a behaviour follows.
package com.google.android.material.expandable;

public interface ExpandableWidget {

    boolean isExpanded();
}
