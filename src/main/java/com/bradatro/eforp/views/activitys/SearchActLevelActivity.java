/*
 * Returns a search keyword to the screen that started it. The edit box is filled from the "Title"
 * extra when one is passed, or shows a hint otherwise. Tapping search sends the typed text back
 * under "Title" with RESULT_OK and finishes. Back leaves without setting any result. MobclickAgent
 * is told when the page starts and ends in onResume and onPause.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.wrh.yoga.R;

public class SearchActLevelActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layout_back,layout_search;
	private ClearEditText mClearEditText;
	private String Cid, KeyWord ;
	private Activity myActivity;
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_act_level);
		myActivity = this;
		// initWidget must run before initListener and initData, which both use the views it finds.
		initWidget();
		initListener();
		initData(); 
	}
	
    /**
     * 初始化数据
     */
    private void initData() {
    	 KeyWord = getIntent().getStringExtra("Title");
    	 if (!Utils.isEmpty(KeyWord)) {
    		 mClearEditText.setText(KeyWord);
		}else{
			mClearEditText.setHint("搜索");
		}
    } 
	
    /**
     * 初始化控件
     */
    private void initWidget() {
    	layout_back = (LinearLayout) findViewById(R.id.layout_back);
    	mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
    	layout_search = (LinearLayout) findViewById(R.id.layout_search);
    }

    /**
     * 监听器
     */
    private void initListener() {
    	layout_back.setOnClickListener(this);
    	layout_search.setOnClickListener(this);
    }

 	@Override
	public void onClick(View v) {
		  switch (v.getId()) {
		case R.id.layout_back:
			// No setResult is called, so the starting screen receives Android's default
			// RESULT_CANCELED and no keyword.
			onBackPressed();
			break;
		case  R.id.layout_search:
		// Both ids take the same search path, although only layout_search is registered in
		// initListener.
		case R.id.navigation_bar_right_event:
			String searchContent = mClearEditText.getText().toString();
			// Empty input keeps the screen open with a toast, and no result is set.
			if(Utils.isEmpty(searchContent)){
				PublicMethod.showToastMessage(myActivity, "请输入关键字");
				return; 
			}
			Intent intent = new Intent();  
			intent.putExtra("Title", mClearEditText.getText().toString());  
			// The caller reads the keyword from "Title".
			setResult(RESULT_OK, intent);  
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd below so the page start and end are
		// paired.
		MobclickAgent.onPageStart("SearchActLevelActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActLevelActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {
		
	}
}
