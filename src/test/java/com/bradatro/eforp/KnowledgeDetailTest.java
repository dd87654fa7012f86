/*
 * Drives KnowledgeDetailActivity under Robolectric, reached either from the home list or built
 * directly with a KnowledgeModel and a Flag extra, and checks the HTML it loads into its WebView.
 * loadedContent reads the shadow's last loadData call only once that call's data is non-empty. A
 * test can therefore blank the view with an empty load and then detect the next real load. Other
 * tests call the WebViewClient's URL override and check the shadow DownloadManager's queue. They
 * also check the ad container's visibility under the insert preference and the chooser intent
 * built by the share button.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activitys.HomeActivity;
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.wrh.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The knowledge detail, its links and ads, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeDetailTest extends AppTest {

	/**
	 * Only the ID and title are set on the model. Flag picks the content route: 1 is the pose
	 * route and 0 the knowledge route. setup() creates, starts and resumes the activity before it
	 * is returned.
	 */
	static KnowledgeDetailActivity open(String id, int flag) {
		KnowledgeModel model = new KnowledgeModel();
		model.setID(id);
		model.setTitle("标题" + id);
		Intent intent = new Intent().putExtra("model", model).putExtra("Flag", flag);
		return Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
	}

	/**
	 * Polls until the last loadData carries non-empty data, so an empty load made by the test
	 * counts as not loaded yet.
	 */
	static String loadedContent(KnowledgeDetailActivity detail) throws Exception {
		final WebView web = (WebView) detail.findViewById(R.id.knowledgeDetail_webview_cordova);
		waitFor(() -> shadowOf(web).getLastLoadData() != null && !shadowOf(web).getLastLoadData().data.isEmpty());
		return shadowOf(web).getLastLoadData().data;
	}

	@Test
	public void tutorialRowOpensDetailWithItsContentAndRefreshes() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.knowledge_gridView);
		waitFor(() -> list.getCount() > 0);
		list.getAdapter().getView(0, null, list).performClick();
		KnowledgeDetailActivity detail = next(home, KnowledgeDetailActivity.class);

		assertEquals("瑜伽入门：从呼吸开始", ((TextView) detail.findViewById(R.id.topBar_title)).getText().toString());
		String content = loadedContent(detail);
		assertTrue(content.contains("练习之前先学会观察呼吸"));
		// Links in the content come back as b tags that keep their href, and no a tag may remain.
		assertTrue(content.contains("<b href=\"/knowledge/4\">"));
		assertFalse(content.contains("<a"));

		WebView web = (WebView) detail.findViewById(R.id.knowledgeDetail_webview_cordova);
		// Blanking the view first makes the next loadedContent wait for the reload triggered by
		// the search-area click, and that reload must equal the first content exactly.
		web.loadData("", "text/html", null);
		detail.findViewById(R.id.layout_search).performClick();
		assertEquals(content, loadedContent(detail));
	}

	@Test
	public void poseDetailUsesTheActRouteAndUploadsBecomeAbsolute() throws Exception {
		assertTrue(loadedContent(open("1001", 1)).contains("双脚并拢站稳"));
		// The same ID under Flag 0 goes through the knowledge route, which has nothing for 1001
		// and answers with the no-more-data toast.
		open("1001", 0);
		waitFor(() -> "没有更多数据".equals(toast()));

		// By default the uploads path stays relative. After setIsChangePic("false") a new detail
		// prefixes it with the content host inside the src attribute.
		assertFalse(loadedContent(open("5", 0)).contains("http://content.example/uploads/"));
		PreferenceUtils.setIsChangePic("false");
		assertTrue(loadedContent(open("5", 0)).contains("src=\"http://content.example/uploads/pic.png\""));
	}

	@Test
	public void linksDownloadOrStayAndAdsFollowThePreference() throws Exception {
		KnowledgeDetailActivity detail = open("22", 0);
		WebView web = (WebView) detail.findViewById(R.id.knowledgeDetail_webview_cordova);
		WebViewClient client = shadowOf(web).getWebViewClient();
		DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);

		// The backtonative URL is consumed without queuing anything. The DownFile URL is consumed
		// and queued as one download request with the URL unchanged.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/backtonative"));
		assertEquals(0, shadowOf(downloads).getRequestCount());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/DownFile?name=breath.pdf"));
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://127.0.0.1/DownFile?name=breath.pdf",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

		// The banner container starts visible, holding the single ad view. Once the insert
		// preference is "TRUE", a newly opened detail hides the container.
		ViewGroup banner = (ViewGroup) detail.findViewById(R.id.baidu_adv);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());
		PreferenceUtils.setIsinsert("TRUE");
		assertEquals(View.GONE, open("22", 0).findViewById(R.id.baidu_adv).getVisibility());
	}

	@Test
	public void shareButtonOpensTheShareSheet() {
		KnowledgeDetailActivity detail = open("1", 0);
		// The click starts a chooser wrapping an ACTION_SEND intent; its subject and the link at
		// the end of its text are fixed values checked below.
		detail.findViewById(R.id.action_a).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("起好名，好起名", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.baidu.com"));
	}
}
