/*
 * Opens the 更多 tab through MainActivity and exercises its rows: the two sign-in icons, the
 * other-apps list, the store link, about, exit and the double back press. more() must run first in
 * each test, because click and the assertions use the main and more fields it sets. click returns
 * the next activity started from the tab, or null when none was started.
 */
package com.bradatro.eforp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.views.activitys.*;
import com.wrh.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 更多 tab, the other apps list and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {
	MainActivity main;
	MoreActivity more;

	MoreActivity more() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.hy_main_radio_more).performClick();
		return more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	Intent click(int id) {
		more.findViewById(id).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void iconsFailSignInAndRowsOpenScreensOrExit() {
		more();
		// Both sign-in icons end in a failure toast, since the UMSocialService stub calls onError
		// at once. Toasts are reset per icon so each assertion sees its own.
		for (int id : new int[] { R.id.center_tencent, R.id.center_qq }) {
			ShadowToast.reset();
			more.findViewById(id).performClick();
			assertTrue(toast(), toast().startsWith("登录失败"));
		}
		assertEquals(MoreAppActivity.class.getName(), click(R.id.tableRow2).getComponent().getClassName());
		Intent store = click(R.id.tableRow4);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.eforp.wrh.interesting", store.getDataString());
		// a device with no app store
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		more.findViewById(R.id.tableRow4).performClick();
		assertEquals("没有可以打开此链接的应用", toast());
		assertEquals(AboutUsActivity.class.getName(), click(R.id.tableRow6).getComponent().getClassName());
		assertFalse(main.isFinishing());
		// The exit row finishes both the hosting MainActivity and the tab itself.
		click(R.id.tableRow7);
		assertTrue(main.isFinishing() && more.isFinishing());
	}

	@Test
	public void backWarnsOnceAndExitsOnSecondPressWithin2s() throws Exception {
		more();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only warns. After 2.1 s that press has expired, so the next one warns
		// again instead of exiting. Only a press right after it finishes MainActivity.
		assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("在按一次退出", toast());
		Thread.sleep(2100);
		ShadowToast.reset();
		more.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("在按一次退出", toast());
		assertFalse(main.isFinishing());
		more.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreAppsListsServerAppsWithIconsAndOpensTheirUrl() throws Exception {
		more().findViewById(R.id.tableRow2).performClick();
		MoreAppActivity apps = next(more, MoreAppActivity.class);
		final ListView list = ((PullDownView) apps.findViewById(R.id.moreapp_listview)).getListView();
		// Icons load after the rows appear, so the wait counts rows showing a 48 px wide bitmap.
		// Children without an appIcon view are skipped.
		waitFor(() -> {
			int icons = 0;
			for (int i = 0; i < list.getChildCount(); i++) {
				ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.appIcon);
				// the server's icon is 48 px wide
				icons += icon != null && icon.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48 ? 1 : 0;
			}
			return icons == 3;
		});
		String names = "";
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.appName);
			if (name != null) {
				names += name.getText() + ",";
				row = list.getChildAt(i);
			}
		}
		// Three apps in server order. row ends as the last of them, so its click opens the third
		// app's market link.
		assertEquals("每日冥想,健康食谱,跑步记录,", names);
		row.performClick();
		Intent open = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=com.example.app3", open.getDataString());
		// With no activity able to resolve the link, the same click gives the no-app toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row.performClick();
		assertEquals("没有可以打开此链接的应用", toast());
	}

	@Test
	public void aboutShowsVersionAndText() {
		more().findViewById(R.id.tableRow6).performClick();
		AboutUsActivity about = next(more, AboutUsActivity.class);
		// The version text is "V" followed by Config.APP_VERSION.
		assertEquals("V" + Config.APP_VERSION, ((TextView) about.findViewById(R.id.Versiontxt)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.aboutInfo)).getText().toString().contains("祝您生活愉快"));
	}
}
