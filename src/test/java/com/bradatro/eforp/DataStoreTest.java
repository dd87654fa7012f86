/*
 * Exercises three data managers against Robolectric's SQLite. It covers pose insertion, search,
 * update and delete; the user and other channel lists; and knowledge paging, title matching and
 * the existence check. Each test first clears the managers' static instances and empties their
 * tables, so no state carries over. Expected values are compact strings built by the helpers,
 * which makes row order part of each assertion.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bradatro.eforp.db.SQLHelper;
import com.bradatro.eforp.models.ActModel;
import com.bradatro.eforp.models.ActModelManager;
import com.bradatro.eforp.models.ChannelItem;
import com.bradatro.eforp.models.ChannelManage;
import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.models.KnowlegelManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pose cache, the channel store and the knowledge store. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest extends AppTest {
	ActModelManager poses;
	ChannelManage channels;
	KnowlegelManage docs;
	SQLHelper helper;

	@Before
	public void emptyStores() {
		// Nulling the static instances keeps the getManage calls below from returning managers
		// left by an earlier test.
		ActModelManager.actModelManager = null;
		ChannelManage.channelManage = null;
		KnowlegelManage.knowlegeManage = null;
		// Passing null to deleteModelByID empties the pose table, as the end of the pose test also
		// shows.
		helper = new SQLHelper(RuntimeEnvironment.getApplication());
		(poses = ActModelManager.getManage()).deleteModelByID(null);
		(channels = ChannelManage.getManage(helper)).deleteAllChannel();
		(docs = KnowlegelManage.getManage(helper)).deleteAllChannel();
	}

	static String names(List<ActModel> list) {
		// Joins names with no separator, for example "山式树式".
		String s = "";
		for (ActModel m : list)
			s += m.getName();
		return s;
	}

	/** ID:Selected:OrderID of each channel. */
	static String show(List<ChannelItem> list) {
		// Produces, for example, "1:1:0 2:1:1", with the trailing space trimmed.
		String s = "";
		for (ChannelItem c : list)
			s += c.getID() + ":" + c.getSelected() + ":" + c.getOrderID() + " ";
		return s.trim();
	}

	static String ids(List<?> list) {
		String s = "";
		for (Object k : list)
			s += ((KnowledgeModel) k).getID() + " ";
		return s.trim();
	}

	@Test
	public void poseCacheInsertsInOneTransactionQueriesUpdatesDeletes() {
		// Each pose is built with a null id, but the clash below reads row 0's id back with getId.
		// The test therefore relies on insertion filling it in.
		ArrayList<ActModel> list = new ArrayList<>(Arrays.asList(new ActModel(null, "1", "山式", "9", "S"),
				new ActModel(null, "2", "树式", "9", "S"), new ActModel(null, "3", "猫式", "9", "M")));
		poses.insertListModel(list);
		// null returns every row in insert order. A filter matches either the name ("树") or the
		// last constructor value ("S" matches rows 1 and 2).
		assertEquals("山式树式猫式", names(poses.getListModel(null)));
		assertEquals("树式", names(poses.getListModel("树")));
		assertEquals("山式树式", names(poses.getListModel("S")));

		// a failing row undoes the whole list
		ActModel clash = new ActModel(list.get(0).getId(), "5", "犁式", "9", "L");
		try {
			// The clash is second, after a valid row. fail is reached only if no exception is
			// thrown, and the count of 3 below shows the valid row was undone too.
			poses.insertListModel(new ArrayList<>(Arrays.asList(new ActModel(null, "4", "鱼式", "9", "Y"), clash)));
			fail();
		} catch (RuntimeException expected) {
		}
		assertEquals(3, poses.getListModel(null).size());

		list.get(2).setName("猫牛式");
		// The search by "M" afterwards finds the row under its new name.
		poses.updateModel(list.get(2));
		assertEquals("猫牛式", names(poses.getListModel("M")));
		// Deletes only row 0, leaving the other two in order.
		poses.deleteModelByID(list.get(0).getId());
		assertEquals("树式猫牛式", names(poses.getListModel(null)));
		poses.deleteModelByID(null);
		assertEquals(0, poses.getListModel(null).size());
	}

	static ChannelItem channel(String id, String order, String selected) {
		// The name is "频道" plus the id. The fifth value is always "0" and the last is null.
		return new ChannelItem(id, "频道" + id, order, selected, "0", null);
	}

	@Test
	public void channelsStoreReadBackMoveAndEmpty() {
		channels.saveUserChannel(Arrays.asList(channel("1", null, null), channel("2", null, null)));
		channels.saveOtherChannel(Arrays.asList(channel("3", null, "1")));
		channels.saveAllChannel(Arrays.asList(channel("4", "7", "1")));
		// Saved with null order and selection, the user channels read back as selected 1 with
		// their list positions 0 and 1 as order. Channel 4, from saveAllChannel, keeps its own
		// order 7 and selection 1 and is listed among the user channels.
		assertEquals("1:1:0 2:1:1 4:1:7", show(channels.getUserChannel()));
		// saveOtherChannel stores selection 0 even though "1" was passed, and stores order by
		// position.
		assertEquals("3:0:0", show(channels.getOtherChannel()));
		assertEquals("频道1", channels.getUserChannel().get(0).getName());

		channels.updateChannelStatus(channel("2", null, null), "0");
		assertEquals("1:1:0 4:1:7", show(channels.getUserChannel()));
		// Channel 2 moves to the other list, keeps its order 1, and is listed before channel 3.
		assertEquals("2:0:1 3:0:0", show(channels.getOtherChannel()));
		channels.deleteAllChannel();
		assertEquals("", show(channels.getUserChannel()) + show(channels.getOtherChannel()));
	}

	@Test
	public void knowledgePagesByNumericIdMatchesTitlesTellsAbsence() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Thirteen rows: ids 1 to 12 in category 5 and 13 in category 6. Titles of ids 4, 8 and 12
		// start with 站立, and the others with 坐.
		for (int id = 1; id <= 13; id++) {
			ContentValues row = new ContentValues();
			// IDs are stored as text, so the expected "1 2 … 10" order only holds if paging
			// compares them as numbers.
			row.put("ID", "" + id);
			row.put("CategoryID", id == 13 ? "6" : "5");
			row.put("Title", id % 4 == 0 ? "站立" + id : "坐" + id);
			db.insert(SQLHelper.TABLE_KNOWLEGE, null, row);
		}
		// Returns ids greater than the first argument, in numeric order, at most ten per page.
		// After "9" come 10, 11 and 12, and row 13 is left out by its category.
		assertEquals("1 2 3 4 5 6 7 8 9 10", ids(docs.getKnowlegeList("0", "5")));
		assertEquals("10 11 12", ids(docs.getKnowlegeList("9", "5")));
		assertEquals("", ids(docs.getKnowlegeList("12", "5")));
		assertEquals("站立8", docs.getKnowlegeList("7", "5").get(0).getTitle());
		// The pattern is used as given, so "%站%" matches and a bare "站" matches nothing.
		assertEquals("4 8 12", ids(docs.getKnowlegeListByLike("%站%", "5")));
		assertEquals("", ids(docs.getKnowlegeListByLike("站", "5")));

		// The result is true when no row with that id exists in the given category. 10 is in
		// category 5, 13 only in 6, and 99 nowhere.
		assertFalse(docs.isExistKnowlegeByID("10", "5"));
		assertTrue(docs.isExistKnowlegeByID("13", "5"));
		assertTrue(docs.isExistKnowlegeByID("99", "5"));
		// On this manager, deleteAllChannel empties the knowledge table.
		docs.deleteAllChannel();
		assertEquals("", ids(docs.getKnowlegeList("0", "5")));
	}
}
