package com.bradatro.eforp.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets Android's own TabHost run in place of Robolectric's recording shadow. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
