/*
 * Lists yoga poses from a local cache and fills that cache from the server when it is empty. The
 * user can filter with a one-character search or jump by letter with a side bar. Each loading step
 * runs on a new thread that posts its result to the shared handler, and the handler runs on the UI
 * thread. There it adds three fixed rows, sorts with PinyinComparator and hands the list to the
 * adapter. onMainCreate must call initView, then initEvent, then initData, because the listeners
 * and the adapter use the views found in initView.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.ActModel;
import com.bradatro.eforp.models.ActModelManager;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PinyinComparator;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.view.SideBar;
import com.bradatro.eforp.views.adapter.SurnameAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/** 瑜伽体式列表界面 */
public class ActActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText mClearEditText;
	private TextView suname_sidrbar_dialog;
	private ScrollOverListView listView;
	private PullDownView mPullDownView;

	private SideBar surname_sidrbar;
	private LinearLayout layout_back;
	private LinearLayout layout_search;

	private SurnameAdapter adapter;
	private PinyinComparator pinyinComparator;
	/**
	 * Time of the last back-key press that showed the exit toast; it is 0 until the first press.
	 */
	private long mExitTime;// 退出程序计时

	/**
	 * Replaced by each list the handler receives, so it always points at the list the adapter was
	 * last given.
	 */
	private ArrayList<ActModel> models = new ArrayList<ActModel>();
	private Activity myActivity;

	// 分页
	private int PageNum = 1;
	/**
	 * Set from the server's "Total" field on a successful response.
	 */
	private int PageCount = 0;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_surname);
		myActivity = this;
		setNeedBackGesture(true);
		// Must come before initEvent and initData, which dereference the views found here.
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_back.setVisibility(View.INVISIBLE);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		//限制搜索框只能输入一个字符
		mClearEditText.setFilters(new  InputFilter[]{ 
		      	    new InputFilter.LengthFilter(1)});
		surname_sidrbar = (SideBar) findViewById(R.id.suname_sidrbar);
		suname_sidrbar_dialog = (TextView) findViewById(R.id.suname_sidrbar_dialog);

		surname_sidrbar.setTextView(suname_sidrbar_dialog);
		mPullDownView = (PullDownView) findViewById(R.id.surname_ListView);
		mPullDownView.setHideFooter();
		listView = mPullDownView.getListView();
		// This gives a 1-pixel gray divider, and the transparent cache colour hint stops the list
		// background turning dark while scrolling.
		listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.gray)));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setmView(findViewById(R.id.dictionary_headLayout));
	}

	private void initEvent() {
		mClearEditText.setHint("搜索");
		mClearEditText.addTextChangedListener(textWatcher);
		mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		initPullDownViewEvent();
		initSlidBar();
	}

	private void initData() {
		pinyinComparator = new PinyinComparator();
		// The adapter starts over the empty models list and is filled later through
		// updateListView.
		adapter = new SurnameAdapter(myActivity, models);
		listView.setAdapter(adapter);
		// 自动加载
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null keyword is the query for the whole cache; a null or empty result posts
				// code 0 so the handler fetches from the server.
				ArrayList<ActModel> cached = ActModelManager.getManage().getListModel(null);
				if (cached != null && cached.size() > 0) {
					handler.obtainMessage(1, cached).sendToTarget();
				} else {
					handler.obtainMessage(0, "").sendToTarget();
				}
			}
		}).start();
	}

	private void initSlidBar() {
		surname_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no row starts with the touched letter, and
				// the list then stays where it is.
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
	}

	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action is handled; the keyboard is hidden before the
			// query starts.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) mClearEditText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// An empty keyword is refused with a toast, and no query thread is started.
				if (!Utils.isEmpty(mClearEditText.getText().toString())) {
					listView.setState(ScrollOverListView.REFRESHING);
					listView.changeHeaderViewByState();
					new Thread(new Runnable() {

						@Override
						public void run() {
							handler.obtainMessage(1, ActModelManager.getManage().getListModel(mClearEditText.getText().toString())).sendToTarget();
						}
					}).start();
				} else {
					PublicMethod.showToastMessage(myActivity, "关键字不能为空");
				}
				// Returning true consumes the search action; other actions return false and keep
				// their default handling.
				return true;
			}
			return false;
		}
	};

	/**
	 * Runs a cache query on every change. With the one-character length filter, the text is either
	 * empty or one character: typing "a" queries "a", and deleting it queries null, which brings
	 * back the full list.
	 */
	public TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					handler.obtainMessage(1, ActModelManager.getManage().getListModel(
							s.length() > 0 ? mClearEditText.getText().toString() : null)).sendToTarget();
				}
			}).start();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Message codes: 0 means the local cache is empty, so fetch from the server. 1 carries the list
	 * to show in msg.obj. 2 means the server sent no items.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				// Code 0 comes from initData when the cache had nothing, so the list is fetched
				// from the server.
				requestModelsHttp(true);
				break;
			case 1:
				// Each message brings its own list, so the rows below are added once to each list.
				models = (ArrayList<ActModel>) msg.obj;
				// Ends the refreshing header started by initData, by a search, or by a pull.
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				// The three fixed rows go in before sorting, so the comparator decides where they
				// finally appear.
				models.add(0, new ActModel(null, "416", "初级体式", "0", "☆"));
				models.add(1, new ActModel(null, "417", "中级体式", "0", "☆"));
				models.add(2, new ActModel(null, "418", "高级体式", "0", "☆"));
				// 重新排列
				Collections.sort(models, pinyinComparator);
				adapter.updateListView(models);
				break;
			case 2:
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				// Code 2 means the server returned an empty list, so the refresh ends and the old
				// list stays shown.
				PublicMethod.showToastMessage(myActivity, "当前没有数据");
				break;
			default:
				break;
			}
		}

	};

	// 加载词条
	private void requestModelsHttp(final boolean isRefresh) {
		// Without a network connection, the refresh indicators are stopped and no request is sent.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			showToastMessage(myActivity, getString(R.string.networ_anomalies));

		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				// The request body is a JSON string passed as "Params", and "r" names the server
				// route.
				jsonObject.putOpt("BookWord", "yoga");
				jsonObject.putOpt("KeyWord", "");
				params.put("Params", jsonObject.toString());
				params.put("r", "act/requestActList");

				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {

					@Override
					public void responseListener(String result) {

						Utils.print("result==" + result);
						PublicMethod.hideLoadingDialog();

						// An empty response is treated like a network failure.
						if (result.isEmpty()) {
							showToastMessage(myActivity, getString(R.string.networ_anomalies));
							mPullDownView.RefreshComplete();
							mPullDownView.notifyDidMore();
						} else {
							try {
								JSONObject js = new JSONObject(result);
								// Only "Result" equal to 1 counts as success; the list is then
								// parsed from the "Datas" string with Gson.
								if (js.optInt("Result") == 1) {
									PageCount = js.optInt("Total");
									final ArrayList<ActModel> tempList = new GsonBuilder()
											.serializeNulls().create()
											.fromJson(js.getString("Datas"), new TypeToken<ArrayList<ActModel>>() {
											}.getType());
									// The cache delete and insert run off the UI thread. The same
									// list is then posted as code 1, or code 2 is posted when the
									// list is null or empty.
									new Thread(new Runnable() {

										@Override
										public void run() {
											if (tempList != null && tempList.size() > 0) {
												ActModelManager.getManage().deleteModelByID(null);
												ActModelManager.getManage().insertListModel(tempList);
												handler.obtainMessage(1, tempList).sendToTarget();
											} else {
												handler.obtainMessage(2, "").sendToTarget();
											}
										}
									}).start();
								} else {
									mPullDownView.RefreshComplete();
									mPullDownView.notifyDidMore();
									Toast.makeText(myActivity, "没有数据啦", Toast.LENGTH_SHORT).show();
								}

							} catch (Exception e) {
								e.printStackTrace();
								mPullDownView.RefreshComplete();
								mPullDownView.notifyDidMore();
								Toast.makeText(myActivity, "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT).show();
							}
						}

					}
				}, false);
			} catch (Exception e) {
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
				PublicMethod.hideLoadingDialog();
			}

		}
	}

	private void initPullDownViewEvent() {
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh always goes to the server and skips the cache.
				requestModelsHttp(true);
			}

			@Override
			public void onMore() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;

		case R.id.layout_search:
			// The search button follows the same path as the keyboard search action.
			if (!Utils.isEmpty(mClearEditText.getText().toString())) {
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				new Thread(new Runnable() {

					@Override
					public void run() {
						handler.obtainMessage(1, ActModelManager.getManage().getListModel(mClearEditText.getText().toString())).sendToTarget();
					}
				}).start();
			} else {
				PublicMethod.showToastMessage(myActivity, "搜索内容不能为空");
			}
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
	public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面记录
		MobclickAgent.onPageStart("ActActivity");
		// 友盟Session记录
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page record before the session pauses, in the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd("ActActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only a second press within 2000 ms exits. A press at t shows the toast; a second
			// press at t+1500 exits, while one at t+2500 shows the toast again and resets the
			// timer.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				MainActivity.exitAPP();// 结束程序
			}
			// The back key is always consumed here, so it never falls through to the default
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
