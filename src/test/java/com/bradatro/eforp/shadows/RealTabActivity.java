package com.bradatro.eforp.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabActivity run. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
