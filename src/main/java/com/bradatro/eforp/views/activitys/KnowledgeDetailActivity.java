/*
 * Shows one knowledge article in a Cordova-capable progress web view, with a title bar, floating
 * action buttons and either a banner or an interstitial ad. onMainCreate builds and wires the
 * views and ads, then reads the KnowledgeModel passed in the launching intent and posts its ID to
 * the API server. A successful reply replaces the model, and its HTML content is loaded into the
 * web view. The activity also serves as the CordovaInterface: it stores the plugin that started a
 * sub-activity so onActivityResult can hand the result back, and it forwards pause and resume to
 * the page and the plugin manager.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.DownloadUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.ProgressWebView;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class KnowledgeDetailActivity extends BaseActivity implements View.OnClickListener,
        CordovaInterface {
    private AdView adView;
    private KnowledgeModel model;
    private TextView topBar_title;
    private Activity myActivity;
    private LinearLayout layout_back, layout_search;
    private ImageView layout_right_icon;
    private ClearEditText mClearEditText;
    protected ProgressWebView webView;
    private AuthPublicMethod mPublicMethod;
    private RelativeLayout baiduAdv;
    private FloatingActionButton action_a, action_b, action_c;
    /**
     * When true, the next onPageFinished clears the web view's back history and resets this flag
     * to false.
     */
    protected boolean isClearHistory = false;

    /**
     * Plugin that receives every later onActivityResult; it is set by startActivityForResult or
     * setActivityResultCallback and kept until replaced.
     */
    protected CordovaPlugin activityResultCallback;
    protected Object keepRunning;
    private String Url;
    private int Tag = 0;
    /**
     * Holds the value keepRunning had when startActivityForResult was last called.
     */
    protected Object activityResultKeepRunning;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // The layout must be set before initView's findViewById calls, and initView must run
        // before initData because initData writes the title into topBar_title.
        setContentView(R.layout.activity_knowledgedetail);
        myActivity = this;
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        layout_right_icon = (ImageView) findViewById(R.id.btn_search);
        // The search button is reused as a refresh control; its layout_search click reruns
        // initData, which reloads the article.
        layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);
        mClearEditText.setVisibility(View.GONE);
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        topBar_title.setVisibility(View.VISIBLE);
        baiduAdv = (RelativeLayout) findViewById(R.id.baidu_adv);
        // webview
        webView = (ProgressWebView) findViewById(R.id.knowledgeDetail_webview_cordova);
        initWebView(); // 注册监听
        action_a = (FloatingActionButton) findViewById(R.id.action_a);
        action_b = (FloatingActionButton) findViewById(R.id.action_b);
        action_c = (FloatingActionButton) findViewById(R.id.action_c);

        initEvent();
        // 初始化广告
        initAdv();
    }

    private void initEvent() {
        action_a.setOnClickListener(this);
        action_b.setOnClickListener(this);
        action_c.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
    }

    /**
     * Also runs on refresh, so each call re-reads the model from the intent and discards one
     * replaced by an earlier reply. The intent must carry a serializable KnowledgeModel under
     * "model", because getTitle is called on it without a null check.
     */
    private void initData() {
        mPublicMethod = new AuthPublicMethod(myActivity, null);
        model = (KnowledgeModel) getIntent().getSerializableExtra("model");
        topBar_title.setText(model.getTitle());
        requestModelsHttp();
    }

    /**
     * Created only on the interstitial path; both the listener and showAdv use it.
     */
    InterstitialAd interAd;

    private void initAdv() {
        // The stored isinsert value, compared case-insensitively with "true", chooses an
        // interstitial with the banner container hidden. Any other value shows a banner added into
        // baiduAdv, and that banner is kept in adView so onDestroy can release it.
        if (PreferenceUtils.getIsinsert().equalsIgnoreCase("true")) {
            Utils.print("INSERT===============");
            baiduAdv.setVisibility(View.GONE);
            insertAdv();
        } else {
            Utils.print("BANNER===============");
            baiduAdv.setVisibility(View.VISIBLE);
            adView = Utils.addAdv(baiduAdv, myActivity, "3");
        }
    }

    private void insertAdv() {
        // Default placement used when the stored insert ID is empty.
        String adPlaceId = "2387497";
        if (!Utils.isEmpty(PreferenceUtils.getInsertID()))
            adPlaceId = PreferenceUtils.getInsertID();
        Utils.print("INSERT===============" + adPlaceId);
        interAd = new InterstitialAd(myActivity, adPlaceId);
        interAd.setListener(new InterstitialAdListener() {
            // 展示成功回调
            @Override
            public void onAdPresent() {
                Log.i("InterstitialAd", "onAdPresent");
            }

            // 展示失败回调
            @Override
            public void onAdFailed(String reason) {
                Log.i("InterstitialAd", "onAdFailed");
            }

            // 广告点击回调
            @Override
            public void onAdClick(InterstitialAd ad) {
                Log.i("InterstitialAd", "onAdClick");
            }

            // 广告关闭回调
            @Override
            public void onAdDismissed() {
                Log.i("InterstitialAd", "onAdDismissed");
                // Loads the next ad as soon as one is dismissed, so a later showAdv can find one
                // ready.
                interAd.loadAd();
            }

            // 广告就绪回调
            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
            }
        });

        // The ad starts loading at once and a show attempt is posted on the web view's handler for
        // 10000 ms, 10 seconds, later on the UI thread.
        interAd.loadAd();

        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdv();
            }
        }, 10000);
    }

    private void showAdv() {
        // Shows the ad only if it finished loading; otherwise it starts another load, and this
        // method schedules no further attempt.
        if (interAd.isAdReady()) {
            interAd.showAd(myActivity);
        } else {
            interAd.loadAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                initData();
                break;
            case R.id.action_a:
                // Builds fixed share text, a title and a target URL, and passes them to
                // setShareContent; the instance is recreated here in case initData has not set it.
                if (mPublicMethod == null)
                    mPublicMethod = new AuthPublicMethod(myActivity, null);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
                params.put("title", "起好名，好起名");
                params.put("targetUrl", "http://www.baidu.com");
                mPublicMethod.setShareContent(params, true);

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWaveTouchUp(View v, Point pointTouch, Point pointCircle) {
    }

    /**
     * If the device is offline, a toast is shown and no request is sent. Otherwise a JSON object
     * with ID, BookWord "yoga" and UserID is serialized into the "Params" form field. The route
     * "r" comes from the intent's "Flag": a Flag of 1 selects requestActKnowledgeByID, and a
     * missing Flag defaults to 0 and selects requestKnowledgeByID.
     */
    private void requestModelsHttp() {
        if (!Utils.haveInternet(myActivity)) {
            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("ID", model.getID());
                jsonObject.putOpt("BookWord", "yoga");
                String UserID = Utils.getIME();
                // A null or empty device identifier becomes "". This matters because
                // JSONObject.putOpt skips null values, so without it the UserID key would be left
                // out.
                if (Utils.isEmpty(UserID))
                    UserID = "";
                jsonObject.putOpt("UserID", UserID);
                params.put("Params", jsonObject.toString());
                if (getIntent().getIntExtra("Flag", 0) == 1) {// 体式详情
                    params.put("r", "knowledge/requestActKnowledgeByID");
                } else {// 招式详情
                    params.put("r", "knowledge/requestKnowledgeByID");
                }
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {

                    @Override
                    public void responseListener(String result) {
                        Utils.print("result==" + result);
                        // The loading dialog is hidden before checking the outcome, so it closes
                        // on success and on failure alike; an empty reply is treated as a network
                        // failure.
                        PublicMethod.hideLoadingDialog();
                        if (result.isEmpty()) {
                            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
                        } else {
                            try {
                                JSONObject js = new JSONObject(result);
                                // Only a Result of 1 counts as success, and any other value shows
                                // a "no more data" toast. The Data field is parsed into a
                                // KnowledgeModel with Gson; malformed JSON or a missing Data field
                                // falls into the catch below and shows a server-failure toast.
                                if (js.optInt("Result") == 1) {
                                    KnowledgeModel m = new GsonBuilder().serializeNulls().create()
                                            .fromJson(js.getString("Data"), new TypeToken<KnowledgeModel>() {
                                            }.getType());

                                    // A null parse result keeps the previous model. The content is
                                    // prefixed with a viewport meta tag, and every "<a" is
                                    // replaced by "<b", so an opening <a href=x> becomes <b
                                    // href=x>. When the isChangePic preference is "false",
                                    // relative /uploads/ paths are also rewritten to an absolute
                                    // host before loading.
                                    if (m != null) {
                                        model = m;
                                    }
                                    // webview content配置
                                    if (PreferenceUtils.getIsChangePic()
                                            .equalsIgnoreCase("false"))
                                        webView.loadData(
                                                "<meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0, minimal-ui\">"
                                                        + model.getContent()
                                                        .replaceAll("/uploads/", "http://content.example/uploads/")
                                                        .replaceAll("<a", "<b"),
                                                "text/html; charset=UTF-8", null);
                                    else webView.loadData(
                                            "<meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0, minimal-ui\">"
                                                    + model.getContent()
                                                    .replaceAll("<a", "<b"),
                                            "text/html; charset=UTF-8", null);

                                } else {
                                    PublicMethod.showToastMessage(myActivity, "没有更多数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
                            }
                        }
                    }
                }, false);
            } catch (Exception e) {
                PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
                PublicMethod.hideLoadingDialog();
            }
        }
    }

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, zoom, a wide viewport and overview mode are enabled, so wide pages open
        // scaled to fit the screen and can be zoomed.
        webSettings.setJavaScriptEnabled(true); // js支持启用
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress dialog closes when any page finishes loading.
                KnowledgeDetailActivity.this.hideProgressDialog();
                if (isClearHistory) {
                    webView.clearHistory();
                    isClearHistory = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing "backtonative" are consumed and nothing loads. URLs containing
                // "__type" or "DownFile" go to DownloadUtil as an attachment instead of loading,
                // so ".../DownFile?id=5" starts a download. Any other URL returns false and loads
                // in the web view itself.
                boolean isReturn = false;
                if (url.indexOf("backtonative") > -1)
                    isReturn = true;
                else if ((url.indexOf("__type") > -1) || (url.indexOf("DownFile") > -1)) {
                    DownloadUtil.downloadAppendix(url, myActivity, "附件", "网络附件");
                    isReturn = true;
                } else {
                    isReturn = false;
                }
                return isReturn;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.bindButton(true);
        webView.bindButton(KeyEvent.KEYCODE_BACK, true, true);
        // Reads the Cordova configuration for this activity after the web view is set up.
        org.apache.cordova.Config.init(this);
    }

    /**
     * Returns the ProgressWebView, which is therefore a CordovaWebView, so Cordova code can reach
     * it through this interface.
     */
    public CordovaWebView getWebView() {
        return webView;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
                                       int requestCode) {
        // Records the plugin to call back and saves keepRunning into activityResultKeepRunning; a
        // non-null plugin also sets keepRunning to false before the normal activity launch.
        activityResultCallback = command;
        activityResultKeepRunning = this.keepRunning;
        if (command != null) {
            this.keepRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Only the "exit" message finishes the activity, and every message returns null.
        if ("exit".equals(id)) {
            super.finish();
        }
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page end pairs with onPageStart in onResume. The JS pause event is wrapped
        // in try/catch so a page without a cordova object only logs to the console.
        MobclickAgent.onPageEnd("KnowledgeDetailActivity");
        MobclickAgent.onPause(this);
        webView.loadUrl("javascript:try{cordova.fireDocumentEvent('pause');}catch(e){console.log('exception firing pause event from native');};");
        if (webView.pluginManager != null)
            webView.pluginManager.onPause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("KnowledgeDetailActivity");
        MobclickAgent.onResume(this);
        // Checks that webView is assigned before firing the resume event and notifying the plugin
        // manager.
        if (webView != null) {
            webView.loadUrl("javascript:try{cordova.fireDocumentEvent('resume');}catch(e){console.log('exception firing resume event from native');};");
            if (webView.pluginManager != null)
                webView.pluginManager.onResume(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards the result to the stored plugin before the normal handling. The callback is not
        // cleared afterwards, so the same plugin also receives later results.
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls onBackPressed, and the event still goes on to super.onKeyDown
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // adView exists only on the banner path, so the null check covers the interstitial case.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
