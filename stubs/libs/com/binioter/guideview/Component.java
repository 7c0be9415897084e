/*
 * Stand-in for the guide library com.binioter.guideview, which no registry here serves: a view
 * shown beside the guide's target. Anchor 4 puts it below the target (any other value above);
 * fit position 16 centres it on the target (any other value aligns it with the target's left);
 * the offsets then move it by that many pixels.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
