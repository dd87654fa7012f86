/*
 * Builds the tutorial tab: the top bar shows a title, the search area opens SearchActivity, and a
 * KnowledgeFragment for category "1" fills the fragment container. The two static helpers are
 * shared with VideoActivity, so both tabs set up their bar and list the same way.
 */
package com.bradatro.eforp.views.activitys;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bradatro.eforp.fragment.KnowledgeFragment;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.wrh.yoga.R;

/**
 * 教程 tab: the tutorial list, with the search button that opens SearchActivity.
 */
public class HomeActivity extends BaseActivity {
	/* 教程栏目ID */
	public static final String CATEGORY_ID = "1";

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// The content must be set first, because showTopBar and the click listener look up views
		// in it.
		setContentView(R.layout.activity_home);
		showTopBar(this, "瑜伽教程");
		findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, SearchActivity.class));
			}
		});
		addListFragment(this, new KnowledgeFragment(), CATEGORY_ID);
	}

	/**
	 * The top bar of a tab: its title instead of the search box, no back button.
	 */
	static void showTopBar(BaseActivity activity, String title) {
		activity.findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);
		// The edit text is removed from layout so the title takes its place.
		activity.findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		TextView topBar_title = (TextView) activity.findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText(title);
	}

	/**
	 * Places a list fragment of the category that loads its first page at once.
	 */
	static void addListFragment(BaseActivity activity, Fragment fragment, String categoryID) {
		// Arguments must be set before the fragment is added; setArguments is not allowed once it
		// is attached.
		Bundle args = new Bundle();
		args.putString("CategoryID", categoryID);
		args.putInt("First", 1);
		fragment.setArguments(args);
		// commit schedules the add on the main thread rather than running it at once.
		activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}

	@Override
	public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint) {
	}
}
