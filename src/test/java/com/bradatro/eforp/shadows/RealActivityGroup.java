package com.bradatro.eforp.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets Android's own ActivityGroup start the tabs' activities. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
