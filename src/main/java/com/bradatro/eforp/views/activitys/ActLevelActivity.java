/*
 * Shows a pull-to-refresh list of knowledge entries for the category id and title passed in the
 * starting intent, fetched page by page from the API server. onMainCreate builds the views, wires
 * the listeners, then initData makes the first request. The header pull reloads page 1, the footer
 * pull advances PageNum until it passes PageCount, and a keyword returned from
 * SearchActLevelActivity restarts at page 1. Every load goes through requestModelsHttp, which
 * reads the keyword from the search text view and, when offline or on an empty, unsuccessful or
 * unparsable reply, sets PageNum back to PageLoaded so the next footer pull asks for the same page
 * again.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullToRefreshView;
import com.bradatro.eforp.views.adapter.KnowledgeAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ActLevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 本类引用
     */
    private Activity myActivity;
    private AdView adView;
    private LinearLayout navigation_bar_left_event;
    private LinearLayout navigation_bar_right_event;
    private LinearLayout navigation_middle_layout;
    private LinearLayout navigation_search_layout;
    private TextView navigation_title_textview;
    private ListView mListView;
    private KnowledgeAdapter adapter;
    /**
     * The single list instance given to the adapter; replies clear and append to it in place and
     * then pass it back through adapter.updateList.
     */
    ArrayList<KnowledgeModel> models = new ArrayList<KnowledgeModel>();
 // 下拉刷新控件
    private PullToRefreshView mPullToRefreshView;
    /**
     * Category id read from the intent extra "Cid" and sent as CategoryID in every request.
     */
    private String Cid;
	/**
	 * 1-based number of the page the next request asks for.
	 */
	private int PageNum = 1;
	// The last page that a reply put in the list; a failed request sets PageNum back to it.
	private int PageLoaded = 1;
	/**
	 * The "Total" value of the last successful reply; a footer pull stops once PageNum is greater
	 * than it. It is 0 until the first successful reply.
	 */
	private int PageCount = 0;
	// 删除控件
	private ClearEditText mClearEditText;
	private ImageView search_clear_image;
	private TextView search_edit_textview;

    /**
     * The on create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_act_level);
        setNeedBackGesture(true);
        myActivity = this;
        // 初始化控件
        initView();
        // 初始化事件
        initEvent();
        // 初始化数据
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
		adView = Utils.addAdv(
				(RelativeLayout) findViewById(R.id.baidu_adv), this,"2");// 增加广告

        navigation_bar_left_event = (LinearLayout) findViewById(R.id.navigation_bar_left_event);
        navigation_bar_right_event = (LinearLayout) findViewById(R.id.navigation_bar_right_event);
        navigation_middle_layout = (LinearLayout) findViewById(R.id.navigation_middle_layout);
        navigation_search_layout = (LinearLayout) findViewById(R.id.navigation_search_layout);
		search_clear_image = (ImageView) findViewById(R.id.search_clear_image);
		search_edit_textview = (TextView) findViewById(R.id.search_edit_textview);
        navigation_title_textview = (TextView) findViewById(R.id.navigation_title_textview);
        mListView = (ListView) findViewById(R.id.knowledge_gridView);

     // 下拉刷新控件
     		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullDownView);
     		// 给下拉刷新控件注册一个监听器
     		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
     			@Override
     			public void onHeaderRefresh(PullToRefreshView view) {// 刷新
     				
     				// Starts again from page 1, and isRefresh true makes the reply replace the
     				// list instead of being appended.
     				PageNum = 1;
     				requestModelsHttp(true);
     			}
     		});
     		// 给下拉刷新控件注册一个监听器
     		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
     			@Override
     			public void onFooterRefresh(PullToRefreshView view) {// 点击进入更多
     				// Example: PageCount 3 and PageNum 3 gives PageNum 4, which is greater than 3,
     				// so only the toast is shown and no request is made.
     				PageNum++;
     				if (PageNum > PageCount) {
     					PublicMethod.showToastMessage(myActivity, "没有更多数据啦");
     					// No request runs on this branch, so the footer indicator has to be
     					// completed here.
     					mPullToRefreshView.onFooterRefreshComplete();
     				} else {
     					requestModelsHttp(false);
     				}
     			}
     		});
        
        
    }

    /**
     * 初始事件
     */
    private void initEvent() {
        navigation_bar_left_event.setOnClickListener(this);
        navigation_bar_right_event.setOnClickListener(this);
		search_clear_image.setOnClickListener(this);

		// Text changes switch the navigation bar between the title and the search layout.
		search_edit_textview.addTextChangedListener(mTextWatcher);
    }


    /**
	 * 根据输入内容切换搜索栏与标题的显示
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
				// Empty text shows the title and hides the search layout and clear icon; any text
				// shows the search layout instead. Both setText calls in onClick and
				// onActivityResult also pass through here.
				if (s.length() == 0) {
					search_clear_image.setVisibility(View.GONE);
					navigation_search_layout.setVisibility(View.GONE);
					navigation_title_textview.setVisibility(View.VISIBLE);
				} else {
					navigation_search_layout.setVisibility(View.VISIBLE);
					navigation_title_textview.setVisibility(View.GONE);
					search_clear_image.setVisibility(View.VISIBLE);
				}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		
		}

	};

	/**
	 * 键盘搜索键：关键字不为空时刷新列表
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView textView, int actionId,
				KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				((InputMethodManager) mClearEditText.getContext()
						.getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(myActivity.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				if (!Utils.isEmpty(mClearEditText
						.getText().toString())) {
					PageNum = 1;
					mPullToRefreshView.headerRefreshing();
				} else {
					PublicMethod.showToastMessage(myActivity, "关键字不能为空");
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * 输入清空时清除列表
	 */
	private TextWatcher onTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() <= 0) {
				models.clear();
				PageCount = 0;
				adapter.updateList(models);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	  /**
     * 初始化数据
     */
    private void initData() {

    	
        // The adapter is bound before the first request so that every reply has a list to update.
        adapter = new KnowledgeAdapter(myActivity, models);
        mListView.setAdapter(adapter);

        // If the extra is missing, Cid is null and org.json putOpt skips a null value, so
        // CategoryID is left out of the body.
        Cid =  getIntent().getStringExtra("Cid");
        navigation_title_textview.setVisibility(View.VISIBLE);
        navigation_title_textview.setText(getIntent().getStringExtra("Title"));
        // The first load counts as a refresh, so models starts empty.
        requestModelsHttp(true);
    }

    /**
	 * 发起到服务器请求
	 *
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		// The caller may be either the header or the footer pull, so both indicators are
		// completed, and PageNum goes back to the last page that was loaded.
		if (!Utils.haveInternet(myActivity)) {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			PageNum = PageLoaded;
			PublicMethod.showToastMessage(myActivity,
					getString(R.string.networ_anomalies));
		} else {
			
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("PageNum",PageNum);
				// KeyWord is the current search text, or an empty string when that text is empty.
				jsonObject.putOpt(
						"KeyWord",
						Utils
								.isEmpty(search_edit_textview.getText().toString()) ? ""
								: search_edit_textview.getText().toString());
				jsonObject.putOpt("BookWord", "yoga");
				String UserID= Utils.getIME();
				// UserID falls back to an empty string when no id is available.
				if(Utils.isEmpty(UserID)){
					UserID="";
				}
				jsonObject.putOpt("UserID",UserID);
				jsonObject.putOpt("CategoryID", Cid);

				// The whole JSON object is sent as one string under "Params", and "r" carries the
				// route.
				params.put("Params", jsonObject.toString());
				params.put("r", "knowledge/searchKnowledge");
				
				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
						new HttpUtil.ResponseListener() {
							@Override
							public void responseListener(String result) {
								Utils.print("result=="+result);
								// Both indicators are completed because either pull may have
								// started this request.
								mPullToRefreshView.onHeaderRefreshComplete();
								mPullToRefreshView.onFooterRefreshComplete();
								PublicMethod.hideLoadingDialog();
								// An empty reply is handled like a network error and rolls PageNum
								// back.
								if (result.isEmpty()) {
									PageNum = PageLoaded;
									PublicMethod.showToastMessage(myActivity,
											getString(R.string.networ_anomalies));
								} else {
									try {
										JSONObject js = new JSONObject(result);
										// Only a Result of 1 counts as success; any other value
										// rolls PageNum back.
										if (js.optInt("Result") == 1) {// 成功
											PageCount = js.optInt("Total");

											// Datas holds a JSON array that Gson turns into the
											// page's models; a missing Datas key makes getString
											// throw, which lands in the catch below.
											ArrayList<KnowledgeModel> tempList = new GsonBuilder()
													.serializeNulls().create().fromJson(
															js.getString("Datas"),
															new TypeToken<ArrayList<KnowledgeModel>>() {
															}.getType());
											// A refresh replaces the list; a footer load appends
											// the new page to the pages already shown.
											if (isRefresh) {
												models.clear();// 刷新必须是清空
											}
											if (tempList != null
													&& tempList.size() > 0) {
												models.addAll(tempList);
											}
											// Records the page as loaded, so later failures roll
											// back to it.
											PageLoaded = PageNum;
											adapter.updateList(models);
										} else {
											PageNum = PageLoaded;
											PublicMethod.showToastMessage(
													myActivity, "没有更多数据");
										}

									} catch (Exception e) {
										e.printStackTrace();
										// A reply that can't be parsed also rolls PageNum back to
										// the last loaded page.
										PageNum = PageLoaded;
										PublicMethod.showToastMessage(
												myActivity, "服务器连接失败,请稍候访问");
									}
								}
							}
						}, isRefresh);
			} catch (Exception e1) {
				// Reached when building the request body throws; it shows a toast and hides the
				// loading dialog.
				PublicMethod.showToastMessage(myActivity,
						"无法连接服务器，请检查网络");
				PublicMethod.hideLoadingDialog();
			}
		}
	}

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_bar_left_event:
                onBackPressed();
                break;
			// 删除
			case R.id.search_clear_image:
				// Clearing the text fires mTextWatcher, which brings the title back; the list
				// itself is not reloaded here.
				search_edit_textview.setText("");
				break;
			case R.id.navigation_bar_right_event:
				// The current keyword goes to the search screen as "Title"; onActivityResult
				// matches the reply by request code 10086.
				Intent intent = new Intent(myActivity,
						SearchActLevelActivity.class);
				intent.putExtra("Title", search_edit_textview.getText().toString());
				startActivityForResult(intent, 10086);
				break;
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, which marks the end of this page's
        // statistics.
        MobclickAgent.onPageStart("ActLevelActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActLevelActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWaveTouchUp(View view, Point location_in_view, Point location_in_screen) {

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent returns early, for example when the search screen closes without sending a
		// result.
		if (data == null) {
			return;
		}
		// 10086 must match the request code used when SearchActLevelActivity is started in
		// onClick. Only a new keyword starts paging again from page 1.
		if (requestCode == 10086 && resultCode == RESULT_OK) {
			PageNum = 1;
			String Title = data.getStringExtra("Title");
			// setText fires mTextWatcher so the search bar shows the keyword, and the request
			// below then reads that keyword from the same view.
			search_edit_textview.setText(Title);
			requestModelsHttp(true);
		}
	}
}
