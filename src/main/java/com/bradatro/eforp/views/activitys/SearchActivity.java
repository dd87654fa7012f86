/*
 * Searches knowledge entries by the typed keyword and shows the results page by page in a
 * pull-to-refresh grid. The search button and the header pull call requestModelsHttp for page 1
 * and replace the list. The keyboard's search key starts the header refresh, and the footer pull
 * asks for the next page and appends to it. PageNum, PageLoaded and PageCount are shared by these
 * handlers: PageNum is moved before a request and set back to PageLoaded when the request fails.
 * Clearing the field empties the results, and the screen also hosts an ad banner and reports page
 * time to analytics.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private KnowledgeAdapter adapter;
	private GridView mGridView;
	private PullToRefreshView mPullToRefreshView;
	private ClearEditText mClearEditText;
	private AdView adView;

	/**
	 * The same list object is handed to the adapter in initData and changed in place, then pushed
	 * with updateList.
	 */
	ArrayList<KnowledgeModel> models = new ArrayList<KnowledgeModel>();
	private Activity myActivity;
	
	private int PageNum = 1;
	/**
	 * The last page that a reply put in the list; a failed request sets PageNum back to it.
	 */
	private int PageLoaded = 1;
	/**
	 * Holds the reply's "Total" field and is compared against PageNum as the last page. It is 0
	 * before any search and after the field is cleared, so a footer pull then takes PageNum to 2,
	 * which is more than 0, and shows the no-more toast without a request.
	 */
	private int PageCount = 0;
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		setNeedBackGesture(true);
		myActivity=this;
		initView();
		initData();
	}

	private void initView() {
		RelativeLayout rl_baidu_adv_container = (RelativeLayout) this
				.findViewById(R.id.baidu_adv);
		adView = Utils.addAdv(rl_baidu_adv_container, this,"3");
		
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		mClearEditText=(ClearEditText) findViewById(R.id.mClearEditText);
		layout_search=(LinearLayout) findViewById(R.id.layout_search);
		mClearEditText.addTextChangedListener(onTextWatcher);
		mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		
		mGridView = (GridView) findViewById(R.id.knowledge_gridView);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullDownView);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// With an empty keyword the pull just ends its spinner, so the current list stays.
				if(Utils.isEmpty(mClearEditText.getText().toString())){
					mPullToRefreshView.onHeaderRefreshComplete();
				}else{
					PageNum = 1;
					requestModelsHttp(true);
				}
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				PageNum++;
				// For example, with PageCount 3 and page 3 shown, PageNum becomes 4 and no request
				// is sent.
				if(PageNum>PageCount){
					PublicMethod.showToastMessage(myActivity, "没有更多数据啦");
					mPullToRefreshView.onFooterRefreshComplete();
				}else{
					requestModelsHttp(false);
				}
			}
		});
	}

	private void initData() {
		adapter = new KnowledgeAdapter(myActivity, models);
		mGridView.setAdapter(adapter);
	}
	
	/**
	 * isRefresh decides whether the reply replaces or extends models, and it is also passed on to
	 * postZhoushou.
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		// Offline, both spinners are stopped because the caller may be either pull, and the page
		// counter is rolled back.
		if(!Utils.haveInternet(myActivity)){
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			PageNum = PageLoaded;
			PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("KeyWord",mClearEditText.getText().toString());
			jsonObject.putOpt("BookWord", "yoga");
			params.put("Params", jsonObject.toString());
			params.put("r", "knowledge/searchKnowledge");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,new HttpUtil.ResponseListener() {
						@Override
						public void responseListener(String result) {
							Utils.print("result==" + result);
							mPullToRefreshView.onHeaderRefreshComplete();
							mPullToRefreshView.onFooterRefreshComplete();
							PublicMethod.hideLoadingDialog();
							// An empty reply is handled like a network failure.
							if(result.isEmpty()){
								PageNum = PageLoaded;
								PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
							}else{
								try{
								JSONObject js = new JSONObject(result);
								// Only Result 1 counts as success; any other value rolls PageNum
								// back.
								if(js.optInt("Result")==1){
									PageCount=js.optInt("Total");
									ArrayList<KnowledgeModel> tempList = new GsonBuilder().serializeNulls().create()
											.fromJson(js.getString("Datas"),new TypeToken<ArrayList<KnowledgeModel>>() {}.getType());
									// Only a refresh clears the list, so footer pages are added
									// after the rows already shown.
									if(isRefresh){
										models.clear();
									}
									if(tempList!=null&&tempList.size()>0){
										models.addAll(tempList);
									}
									// PageLoaded moves only after a page has gone into the list,
									// so later failures return to the last good page.
									PageLoaded = PageNum;
									adapter.updateList(models);
								}else{
									PageNum = PageLoaded;
									PublicMethod.showToastMessage(myActivity, "没有更多数据");
								}
						   }catch(Exception e){
							   e.printStackTrace();
							   PageNum = PageLoaded;
							   PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
						   }
						}
						}
					}, isRefresh);
		}catch (Exception e) {
			PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
			PublicMethod.hideLoadingDialog();
			return;
		}
	}
	
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Only the search action is consumed by returning true; other actions return false.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// An empty keyword shows a toast and sends no request.
				if(!Utils.isEmpty(mClearEditText.getText().toString())){
					PageNum = 1;
					mPullToRefreshView.headerRefreshing();
				}else{
					PublicMethod.showToastMessage(myActivity, "关键字不能为空");
				}
				flag = true;
			}
			return flag;
		}
	};

	private TextWatcher onTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing the text also resets PageCount, so footer pulls stop until the next search.
			if (s.length() > 0) {
			} else {
				models.clear();
				PageCount=0;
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
	
	
	

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_back:
				onBackPressed();
				break;
			case R.id.layout_search://搜索
				// Checks only the length, so a keyword of spaces still searches; the header pull
				// checks it with Utils.isEmpty instead.
				if(mClearEditText.getText().toString().length()>0){
					PageNum = 1;
					requestModelsHttp(true);
				}
			break;
			default:
				break;
		}
	}
	
		@Override
		protected void onDestroy() {
			// adView is whatever Utils.addAdv returned, so it may be null here.
			if (adView != null) {
				adView.destroy();
			}
			super.onDestroy();
		}

		

		@Override
		public void onResume() {
			super.onResume();
			// Pairs with onPageEnd and onPause so that each visit to this screen is timed between
			// resume and pause.
			MobclickAgent.onPageStart("SearchActivity"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("SearchActivity");
			MobclickAgent.onPause(this);
		}

		@Override
		public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint) {
			
		}

}
