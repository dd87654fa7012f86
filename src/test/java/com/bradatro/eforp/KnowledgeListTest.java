/*
 * Exercises the paged lists of HomeActivity, SearchActivity and VideoActivity inside their
 * PullToRefreshView parents. Pages hold 10 items, pulling up loads more, dragging down reloads
 * page one, and a failed request gives the network toast. The traced counts fix the data:
 * tutorials 10+10+3=23, search "式" 10+10+5=25, videos 10+2=12. pullUpOffline before pullUp checks
 * that a failed load-more does not advance the page: the following pull still yields exactly the
 * next page.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.view.PullToRefreshView;
import com.bradatro.eforp.views.activitys.HomeActivity;
import com.bradatro.eforp.views.activitys.SearchActivity;
import com.bradatro.eforp.views.activitys.VideoActivity;
import com.bradatro.eforp.views.activitys.VideoDetailActivity;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.wrh.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.HashMap;
import java.util.List;

/** The tutorial list, knowledge search and the video list, paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeListTest extends AppTest {

	@Test
	public void tutorialListPagesUntilTotalAndReloads() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final AbsListView list = (AbsListView) home.findViewById(R.id.knowledge_gridView);
		waitFor(() -> list.getCount() == 10);
		// Items keep server order, so adapter item 0 is ID 1.
		assertEquals("1", ((KnowledgeModel) list.getAdapter().getItem(0)).getID());
		// a row recycled for an item without a picture shows the placeholder, not the earlier picture
		View row = list.getAdapter().getView(0, null, list);
		ImageView icon = row.findViewById(R.id.Item_icon);
		Drawable placeholder = icon.getDrawable();
		icon.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Passing the row as convertView makes the adapter reuse it for item 1. Comparing constant
		// states compares the drawable's source, not the instance.
		list.getAdapter().getView(1, row, list);
		assertEquals(placeholder.getConstantState(), icon.getDrawable().getConstantState());

		// a failed load-more is asked for again by the next pull
		pullUpOffline(list);
		pullUp(list);
		waitFor(() -> list.getCount() == 20);
		assertEquals("11", ((KnowledgeModel) list.getAdapter().getItem(10)).getID());
		// The third page holds only 3 items, so the next pull finds nothing more. It raises the
		// end toast and leaves the count at 23.
		pullUp(list);
		waitFor(() -> list.getCount() == 23);
		pullUp(list);
		assertEquals("没有更多数据啦", toast());
		assertEquals(23, list.getCount());

		// Scrolling to the top and idling the main looper puts the list at its top before the
		// downward drag. The reload then replaces all 23 items with the first 10.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag((PullToRefreshView) list.getParent(), 100, 400);
		waitFor(() -> list.getCount() == 10);
	}

	@Test
	public void offlineListOrFailedRequestShowsNetworkToast() throws Exception {
		// a failed request answers "", which the lists take for a network failure
		final String[] reply = new String[1];
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		// Nothing answers on port 1 of the loopback, and the callback still fires, with the empty
		// string rather than null.
		HttpUtil.postZhoushou(home, "http://127.0.0.1:1/api", new HashMap<String, String>(), r -> reply[0] = r, false);
		waitFor(() -> reply[0] != null);
		assertEquals("", reply[0]);

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, merely setting up the home tab raises the network toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(app.getString(R.string.networ_anomalies), toast());
	}

	@Test
	public void listWhoseFragmentIsRemovedWhileItsRequestFailsShowsNetworkToast() throws Exception {
		// Both tab types are checked. failRequests returns the previous ProxySelector, which is
		// restored in finally so later tests get working requests.
		for (Class<? extends BaseActivity> type : List.of(HomeActivity.class, VideoActivity.class)) {
			BaseActivity tab = Robolectric.buildActivity(type).setup().get();
			final AbsListView list = (AbsListView) tab.findViewById(R.id.knowledge_gridView);
			waitFor(() -> list.getCount() == 10);
			ProxySelector before = failRequests();
			try {
				((PullToRefreshView) list.getParent()).headerRefreshing();
				FragmentManager fragments = tab.getSupportFragmentManager();
				fragments.beginTransaction().remove(fragments.findFragmentById(R.id.fragment_container)).commit();
				fragments.executePendingTransactions();
				// Clearing old toasts means only a toast raised after the removal satisfies the
				// wait.
				ShadowToast.reset();
				waitFor(() -> ShadowToast.getLatestToast() != null);
				assertEquals(tab.getString(R.string.networ_anomalies), toast());
			} finally {
				ProxySelector.setDefault(before);
			}
		}
	}

	@Test
	public void searchFromHomeListsMatchesPagesAndClears() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout_search).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		final AbsListView list = (AbsListView) search.findViewById(R.id.knowledge_gridView);
		EditText keyword = (EditText) search.findViewById(R.id.mClearEditText);
		shadowOf(search).setCurrentFocus(keyword);

		// empty keyword: the keyboard action says so, the button does nothing
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("关键字不能为空", toast());
		search.findViewById(R.id.layout_search).performClick();
		assertEquals(0, list.getCount());

		keyword.setText("瑜伽");
		search.findViewById(R.id.layout_search).performClick();
		// Every one of the first 10 matches has the keyword in its title.
		waitFor(() -> list.getCount() == 10);
		for (int i = 0; i < 10; i++)
			assertEquals(true, ((KnowledgeModel) list.getAdapter().getItem(i)).getTitle().contains("瑜伽"));

		// the clear icon empties the field, and with it the list
		long t = SystemClock.uptimeMillis();
		// A lone ACTION_UP 2 px inside the right edge and 5 px down falls on the clear icon's
		// area.
		keyword.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, keyword.getWidth() - 2, 5, 0));
		assertEquals("", keyword.getText().toString());
		assertEquals(0, list.getCount());

		// The keyboard action searches like the button. "式" matches 25: 10, then 20, then the
		// offline pull changes nothing, then 5 more.
		keyword.setText("式");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> list.getCount() == 10);
		pullUp(list);
		waitFor(() -> list.getCount() == 20);
		pullUpOffline(list);
		pullUp(list);
		waitFor(() -> list.getCount() == 25);
	}

	@Test
	public void videoListPagesAndOpensThePlayer() throws Exception {
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
		final AbsListView list = (AbsListView) videos.findViewById(R.id.knowledge_gridView);
		waitFor(() -> list.getCount() == 10);
		pullUpOffline(list);
		pullUp(list);
		// The video list ends after 12 items, so its second page holds 2.
		waitFor(() -> list.getCount() == 12);

		KnowledgeModel first = (KnowledgeModel) list.getAdapter().getItem(0);
		list.getAdapter().getView(0, null, list).performClick();
		VideoDetailActivity player = next(videos, VideoDetailActivity.class);
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		// The player's VideoView gets the clicked item's content link as its URI.
		assertEquals(first.getContentLink(), shadowOf(video).getVideoURIString());
	}
}
