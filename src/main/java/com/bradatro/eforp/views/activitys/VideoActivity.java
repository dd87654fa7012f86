/*
 * Builds the video tab with HomeActivity's helpers: a title bar, no search, and a
 * VideoKnowledgeFragment for category "2" in the container.
 */
package com.bradatro.eforp.views.activitys;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.bradatro.eforp.fragment.VideoKnowledgeFragment;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.wrh.yoga.R;

/**
 * 视频 tab: the video list.
 */
public class VideoActivity extends BaseActivity {
	/* 视频栏目ID */
	public static final String CATEGORY_ID = "2";

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_video);
		HomeActivity.showTopBar(this, "瑜伽视频");
		// showTopBar leaves the search area alone, so this tab hides it itself.
		findViewById(R.id.layout_search).setVisibility(View.INVISIBLE);
		HomeActivity.addListFragment(this, new VideoKnowledgeFragment(), CATEGORY_ID);
	}

	@Override
	public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint) {
	}
}
