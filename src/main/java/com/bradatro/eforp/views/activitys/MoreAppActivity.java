/*
 * Shows a pull-to-refresh list of other apps fetched from a server. onMainCreate sets the layout
 * and builds the list. MoreAppListAdapter sits over the shared models list, wrapped in
 * ScaleInAnimationAdapter, and the header starts in the refreshing state. initData then fires the
 * first request. requestModelsHttp posts page 1 with the user id, and its callback ends the
 * refresh, parses "Datas" with Gson into models and hands them to the adapter. A pull-down runs
 * the same request again. The back button and system back both leave with the same slide
 * transition, and onResume and onPause report this page to MobclickAgent.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.MoreAppModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.MoreAppListAdapter;
import com.bradatro.eforp.views.adapter.ScaleInAnimationAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi") public class MoreAppActivity extends BaseActivity implements View.OnClickListener {
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private MoreAppListAdapter adapter;
	/**
	 * The one list the adapter is built on and the response callback clears and refills.
	 * adapter.updateList is handed this same list.
	 */
	private ArrayList<MoreAppModel> models = new ArrayList<MoreAppModel>();
	private LinearLayout layout_back, layout_search;
	private TextView topBar_title;
	private ClearEditText mClearEditText;
	private Activity myActivity;
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_moreapp);
		setNeedBackGesture(true);
		initView();
		initData();
	}
	
	private void initView() {
		myActivity = this;
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		layout_search.setVisibility(View.INVISIBLE);
		mClearEditText.setVisibility(View.GONE);
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("更多应用");
		layout_back.setOnClickListener(this); 
		mPullDownView = (PullDownView) findViewById(R.id.moreapp_listview);
		// The footer is hidden and onMore is empty, so data loads only through the first request
		// and pull-down refresh.
		mPullDownView.setHideFooter();
		listView = mPullDownView.getListView();
		listView.setDivider(null);
		adapter = new MoreAppListAdapter(this, models);
		// The header is put in REFRESHING before the first request, so the list shows loading
		// until the callback calls RefreshComplete.
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		// The list view gets the wrapper, not MoreAppListAdapter directly, so every row comes
		// through ScaleInAnimationAdapter.
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter, 0);
		scaleInAnimationAdapter.setListView(listView);
		listView.setAdapter(scaleInAnimationAdapter);
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				// Each pull passes true, so a refresh replaces the list instead of appending to
				// it.
				requestModelsHttp(true);
			}
			@Override
			public void onMore() {
			}
		});
	}

	private void initData() {
		requestModelsHttp(true);
	}
	
	/**
	 * 请求信息Http
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		// With no connection no callback will arrive to end the refresh, so the header and footer
		// are reset here before the toast.
		if(!Utils.haveInternet(myActivity)){
			mPullDownView.RefreshComplete();
    		mPullDownView.notifyDidMore();
			PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("PageNum", "1");
			jsonObject.putOpt("BookWord", "qmb");
			// An id that Utils.isEmpty rejects is sent as an empty string, so the request always
			// carries the UserID key.
			if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
				jsonObject.putOpt("UserID", "");
			}else{
				jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());
			}
			// The server gets two form fields: "Params" holds the JSON text built above, and "r"
			// names the route.
			params.put("Params", jsonObject.toString());
			params.put("r", "main/RequestApp");
			HttpUtil.postZhoushou(myActivity,Config.URL_API_MOREAPP, params,new HttpUtil.ResponseListener() {
				@Override
				public	void responseListener(String result) {
					Utils.print("result=="+result);
					// The callback resets the pull header and footer and hides the loading dialog
					// before looking at the result, so the list leaves the refreshing state for
					// every response.
					mPullDownView.RefreshComplete();
		    		mPullDownView.notifyDidMore();
					PublicMethod.hideLoadingDialog();
					// An empty response is reported as a network problem, and the current list is
					// left unchanged.
					if (result.isEmpty()) {
						showToastMessage(myActivity, getString(R.string.networ_anomalies));
						return;
					}
					try {
						JSONObject js= new JSONObject(result);
						// A "Result" of 1 means success. Any other value, including a missing key
						// (optInt returns 0), shows the server's "Info" text instead.
						if (js.optInt("Result") == 1) {
							// getString throws if "Datas" is missing, and Gson throws on malformed
							// JSON. Both cases land in the catch below.
							ArrayList<MoreAppModel> tempList = new GsonBuilder().serializeNulls().create().fromJson(js.getString("Datas"),
									new TypeToken<ArrayList<MoreAppModel>>() {}.getType());
							// The list is cleared only on refresh. With false, new items would be
							// added after the old ones, but every caller shown passes true.
							if(isRefresh){
								models.clear();
							}
							// Gson returns null for a JSON null, so the guard keeps addAll from
							// failing and simply leaves the list empty.
							if(tempList != null && tempList.size()>0){
								models.addAll(tempList);//添加	
							}
							adapter.updateList(models);
							
							// When nothing is left to show, the footer is removed and automatic
							// fetch-more is switched off.
							if (models.size() == 0) {
								// 移除footView
								mPullDownView.removeFootView();
								// 设置关闭footView自动加载更多
								mPullDownView.enableAutoFetchMore(false, 1);
							}
						} else {
							PublicMethod.showToastMessage(myActivity, js.optString("Info"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
					}
				}
			}, isRefresh);
		} catch (Exception e1) {
			Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
			 PublicMethod.hideLoadingDialog();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed, so the slide pair replaces the default animation of
		// the finish.
		myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so start and end are
		// paired.
		MobclickAgent.onPageStart("MoreAppActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreAppActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {
		
	}
	@Override
	public void onClick(View v) {
		// Only layout_back is registered with this listener, so any click means back. It calls
		// super.onBackPressed directly and applies the same transition itself.
		super.onBackPressed();
		myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		
	}

}
