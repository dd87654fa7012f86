package com.bradatro.eforp.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabHost.TabSpec run. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
