/*
 * Covers ActActivity's pose list and the level and level-search screens reached from its star
 * rows. The pose list is fetched from the server, sorted and stored in ActModelManager's cache,
 * then read from that cache on later starts. The helpers reach the SurnameAdapter behind the
 * PullDownView's header-wrapped ListView. Adapter positions therefore differ from child positions
 * by the header count and the first visible position. emptyCache clears the manager's static field
 * and empties its store before each test, so each test starts from an empty cache.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.ActModel;
import com.bradatro.eforp.models.ActModelManager;
import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.views.activitys.ActActivity;
import com.bradatro.eforp.views.activitys.ActLevelActivity;
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.bradatro.eforp.views.activitys.SearchActLevelActivity;
import com.bradatro.eforp.views.adapter.SurnameAdapter;
import com.wrh.yoga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pose list, a pose row's detail intent, the level list and its search. */
@RunWith(RobolectricTestRunner.class)
public class PoseTest extends AppTest {
	static ActModelManager cache() {
		return ActModelManager.getManage();
	}

	@Before
	public void emptyCache() {
		ActModelManager.actModelManager = null;
		// deleteModelByID(null) acts as delete-all, here and again in the first test.
		cache().deleteModelByID(null);
	}

	static ListView list(Activity a) {
		return ((PullDownView) a.findViewById(R.id.surname_ListView)).getListView();
	}

	static SurnameAdapter rows(Activity a) {
		// The pull header wraps the adapter in a HeaderViewListAdapter. Unwrapping gives positions
		// that do not count the header.
		return (SurnameAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	static ActModel row(Activity a, int i) {
		return (ActModel) rows(a).getItem(i);
	}

	/**
	 * count is the row total expected once loading ends. A fresh fetch gives 23.
	 */
	static ActActivity start(int count) throws Exception {
		ActActivity a = Robolectric.buildActivity(ActActivity.class).setup().get();
		waitFor(() -> rows(a).getCount() == count);
		return a;
	}

	/** The list row showing adapter row i, clicked. */
	static void tap(Activity a, int i) {
		ListView l = list(a);
		// Example: with one header and first visible position 0, adapter row 3 is child 4.
		// Children exist only for visible rows, so row i must be on screen.
		l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition()).performClick();
	}

	@Test
	public void firstStartFetchesSortsAndCachesLaterStartReadsCachePullReloads() throws Exception {
		ActActivity a = start(23);
		String sections = "", names = "";
		for (int i = 0; i < 23; i++) {
			sections += row(a, i).getSection();
			// A section header shows only on a row whose section differs from the row above, and
			// on row 0.
			boolean first = i == 0 || !row(a, i).getSection().equals(row(a, i - 1).getSection());
			View v = rows(a).getView(i, null, list(a));
			assertEquals(first ? View.VISIBLE : View.GONE, v.findViewById(R.id.surnameSectionTv).getVisibility());
		}
		for (int i = 0; i < 4; i++)
			names += row(a, i).getName();
		// PinyinComparator: the ☆ rows first in their order, then by section
		assertEquals("☆☆☆BCGGHHLLMQSSSTWXYYYZ", sections);
		assertEquals("初级体式中级体式高级体式半月式", names);
		// 23 rows but 20 cached: the three ☆ level rows are not stored with the poses.
		assertEquals(20, cache().getListModel(null).size());

		// With only 测试式 cached, the next start reads the cache: 3 ☆ rows plus 1 gives 4, and the
		// new row comes last.
		cache().deleteModelByID(null);
		cache().insertModel(new ActModel(null, "9", "测试式", "1", "A"));
		ActActivity b = start(4);
		assertEquals("测试式", row(b, 3).getName());
		// A downward drag refetches and restores 23 rows. The cache is rewritten to 20 rather than
		// growing beside 测试式.
		drag(b.findViewById(R.id.surname_ListView), 100, 400);
		waitFor(() -> rows(b).getCount() == 23);
		assertEquals(20, cache().getListModel(null).size());
	}

	@Test
	public void sideBarLetterShowsItsSectionsFirstRowOnTop() throws Exception {
		ActActivity a = start(23);
		View bar = a.findViewById(R.id.suname_sidrbar);
		// y = height × 7.5 / 28 is the centre of the eighth of 28 equal slots on the side bar.
		float y = bar.getHeight() * 7.5f / 28; // "G"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		waitFor(() -> !list(a).isLayoutRequested());
		ListView l = list(a);
		// 弓式 is the first row of section G, so it heads the list after the jump.
		assertEquals("弓式", ((ActModel) l.getItemAtPosition(l.getFirstVisiblePosition())).getName());
	}

	@Test
	public void searchFiltersTheCacheEmptySearchToasts() throws Exception {
		ActActivity a = start(23);
		EditText edit = a.findViewById(R.id.mClearEditText);
		cache().insertModel(new ActModel(null, "9", "测试式", "1", "S"));
		edit.setText("S");
		// the field's and the button's queries both end before either list is shown: ☆ rows once
		a.findViewById(R.id.layout_search).performClick();
		// The pause lets the query started by the text change finish as well. 3 ☆ rows, the 3
		// server S rows and 测试式 give 7; a repeated ☆ set would give 10.
		Thread.sleep(300);
		waitFor(() -> rows(a).getCount() == 7);
		// Each search rereads the cache, so each inserted S row adds one: 8 by the button, then 9
		// by the keyboard action.
		cache().insertModel(new ActModel(null, "8", "测试二式", "1", "S"));
		a.findViewById(R.id.layout_search).performClick();
		waitFor(() -> rows(a).getCount() == 8);
		cache().insertModel(new ActModel(null, "7", "测试三式", "1", "S"));
		shadowOf(a).setCurrentFocus(edit); // the keyboard belongs to the focused field
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(a).getCount() == 9);

		// Clearing the field restores the whole list from the cache without a button press: 3 ☆
		// rows + 20 + 3 inserted = 26.
		edit.setText("");
		waitFor(() -> rows(a).getCount() == 26);
		a.findViewById(R.id.layout_search).performClick();
		// On an empty field the button and the keyboard action give different toasts.
		assertEquals("搜索内容不能为空", toast());
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("关键字不能为空", toast());
	}

	@Test
	public void poseRowOpensDetailWithFlag1() throws Exception {
		ActActivity a = start(23);
		// Row 3 is the first pose after the ☆ rows. Its intent carries Flag 1 and a KnowledgeModel
		// whose ID is 1018.
		tap(a, 3);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(KnowledgeDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("Flag", 0));
		assertEquals("1018", ((KnowledgeModel) i.getSerializableExtra("model")).getID());
	}

	@Test
	public void starRowListsLevelWhoseSearchNarrowsIt() throws Exception {
		ActActivity a = start(23);
		// The first ☆ row opens the level screen with Cid 416 and the row's name as its title.
		tap(a, 0);
		ActLevelActivity level = next(a, ActLevelActivity.class);
		assertEquals("416", level.getIntent().getStringExtra("Cid"));
		assertEquals("初级体式", ((TextView) level.findViewById(R.id.navigation_title_textview)).getText().toString());
		ListView l = level.findViewById(R.id.knowledge_gridView);
		waitFor(() -> l.getCount() == 10);
		// Level list: 10 + 2 = 12, and the failed offline pull in between does not skip a page.
		pullUpOffline(l);
		pullUp(l);
		waitFor(() -> l.getCount() == 12);

		level.findViewById(R.id.navigation_bar_right_event).performClick();
		SearchActLevelActivity search = next(level, SearchActLevelActivity.class);
		// backing out of the search keeps the paging: both pages are shown already
		shadowOf(level).receiveResult(search.getIntent(), Activity.RESULT_CANCELED, null);
		pullUp(l);
		assertEquals("没有更多数据啦", toast());
		assertEquals(12, l.getCount());
		// An empty keyword toasts and keeps the search open. A keyword finishes it with RESULT_OK
		// and returns the keyword as the Title extra.
		search.findViewById(R.id.layout_search).performClick();
		assertEquals("请输入关键字", toast());
		assertFalse(search.isFinishing());
		((EditText) search.findViewById(R.id.mClearEditText)).setText("站");
		search.findViewById(R.id.layout_search).performClick();
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		Intent data = shadowOf(search).getResultIntent();
		assertEquals("站", data.getStringExtra("Title"));

		// Handing that result back to the level screen replaces its list with the 3 titles
		// containing 站.
		shadowOf(level).receiveResult(search.getIntent(), Activity.RESULT_OK, data);
		waitFor(() -> l.getCount() == 3);
		for (int i = 0; i < 3; i++)
			assertTrue(((KnowledgeModel) l.getItemAtPosition(i)).getTitle().contains("站"));
		// The clear image empties the search text shown on the level screen.
		level.findViewById(R.id.search_clear_image).performClick();
		assertEquals("", ((TextView) level.findViewById(R.id.search_edit_textview)).getText().toString());
	}
}
