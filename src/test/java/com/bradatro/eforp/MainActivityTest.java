/*
 * Starts MainActivity, whose TabHost runs the four tab activities in its local activity manager,
 * and checks the labels, the default tab and switching by radio button. Online config is fed
 * through umeng.online.* system properties, which the OnlineConfigAgent stub reads. The @After
 * method clears them so values never carry into other tests.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activitys.ActActivity;
import com.bradatro.eforp.views.activitys.HomeActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.MoreActivity;
import com.bradatro.eforp.views.activitys.VideoActivity;
import com.wrh.yoga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts with its four tabs, and each bottom button shows its tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
	/**
	 * BUTTONS and TABS are index-aligned: clicking BUTTONS[i] must bring up TABS[i] as tab i.
	 */
	static final int[] BUTTONS = { R.id.hy_main_radio_home, R.id.hy_main_radio_act, R.id.hy_main_radio_video,
			R.id.hy_main_radio_more };
	static final Class<?>[] TABS = { HomeActivity.class, ActActivity.class, VideoActivity.class, MoreActivity.class };

	@After
	public void clearOnlineConfig() {
		System.clearProperty("umeng.online.isInsert");
		System.clearProperty("umeng.online.AdvState");
	}

	@Test
	public void startShowsFourTabsAndStoresOnlineConfig() throws Exception {
		// Seeding InsertID beforehand lets the later assertion tell keeping the stored value from
		// overwriting it with the stub's empty answer.
		PreferenceUtils.setInsertID("stored");
		System.setProperty("umeng.online.isInsert", "true");
		System.setProperty("umeng.online.AdvState", "2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		String labels = "";
		for (int id : BUTTONS)
			labels += ((RadioButton) main.findViewById(id)).getText();
		assertEquals("教程体式视频更多", labels);
		assertTrue(((RadioButton) main.findViewById(R.id.hy_main_radio_home)).isChecked());
		assertEquals(0, MainActivity.tabHost.getCurrentTab());
		final HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
		final ListView list = (ListView) home.findViewById(R.id.knowledge_gridView);
		waitFor(() -> list.getCount() == 10);
		// an answered key is stored; an unanswered one keeps the stored value
		assertEquals("true", PreferenceUtils.getIsinsert());
		assertEquals("stored", PreferenceUtils.getInsertID());

		String titles = "";
		for (int i = 0; i < list.getCount(); i++)
			titles += "\n  " + ((KnowledgeModel) list.getAdapter().getItem(i)).getTitle();
		// Only prints the first screen to the test log; nothing here is asserted.
		System.out.println("First screen: tabs " + labels + ", tab 0 " + home.getClass().getSimpleName() + titles);
	}

	@Test
	public void eachButtonShowsItsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The order 3, 1, 2, 0 moves away from the previous tab on every click and ends on the
		// default tab.
		for (int tab : new int[] { 3, 1, 2, 0 }) {
			main.findViewById(BUTTONS[tab]).performClick();
			assertEquals(tab, MainActivity.tabHost.getCurrentTab());
			assertEquals(TABS[tab], main.getLocalActivityManager().getCurrentActivity().getClass());
			// Exactly one radio button, the clicked one, is checked.
			for (int i = 0; i < 4; i++)
				assertEquals(i == tab, ((RadioButton) main.findViewById(BUTTONS[i])).isChecked());
		}
	}
}
