/*
 * Builds the personal-center screen. It inflates the layout, hides the shared top bar's back
 * button, search area and edit box, and titles the bar. It then makes this activity the click
 * listener for two login avatars, the photo and seven table rows. onClick routes each tap by view
 * id: the avatars start OAuth logins through AuthPublicMethod, rows 2, 5 and 6 open other screens
 * with a slide transition, row 4 opens a store listing, and row 7 exits through MainActivity.
 * onKeyDown turns the back key into press-twice-to-exit, and mExitTime is the only state kept
 * between presses.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wrh.yoga.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private TextView topBar_title;
	private CircleImageView login_tencent,center_photo,login_qq;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
	 * the first press always shows the hint.
	 */
	private long mExitTime;
	private TableRow tableRow1,tableRow2,tableRow3,tableRow4,tableRow5,tableRow6,tableRow7,tableRow8;
	/**
	 * Set to this in onMainCreate before initView runs, and used as the Context for toasts,
	 * intents and transitions in onClick.
	 */
	private Activity myActivity;
	private  TextView zhuxiao,userName;
	private LinearLayout knowledge_head;
	private ClearEditText mClearEditText;
	private LinearLayout layout_back, layout_search;
	private AuthPublicMethod mPublicMethod;
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because its findViewById calls look up views in
		// this layout.
		setContentView(R.layout.fragment_mycenter);
		myActivity = this;
		initView();
	}
	
	/**
	 * Finds every view first and only then calls initEventListener and initData, so no listener is
	 * attached to a view that has not been looked up yet.
	 */
	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		layout_back.setVisibility(View.GONE);
		layout_search.setVisibility(View.GONE);
		mClearEditText.setVisibility(View.GONE);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("个人中心");
		
		login_tencent = (CircleImageView) findViewById(R.id.center_tencent);
		center_photo = (CircleImageView) findViewById(R.id.center_photo);
		knowledge_head = (LinearLayout) findViewById(R.id.knowledge_head);
		login_qq = (CircleImageView) findViewById(R.id.center_qq);
		userName = (TextView) findViewById(R.id.userName);
		
		tableRow1 = (TableRow) findViewById(R.id.tableRow1);
		tableRow2 = (TableRow) findViewById(R.id.tableRow2);
		tableRow3 = (TableRow) findViewById(R.id.tableRow3);
		tableRow4 = (TableRow) findViewById(R.id.tableRow4);
		tableRow5 = (TableRow) findViewById(R.id.tableRow5);
		tableRow6 = (TableRow) findViewById(R.id.tableRow6);
		tableRow7 = (TableRow) findViewById(R.id.tableRow7);
		
		zhuxiao = (TextView) findViewById(R.id.zhuxiao);
		
		initEventListener();
		initData();
	}
	
	/**
	 * Every view registered here shares the one onClick below. A registered view with no matching
	 * case there falls to default and does nothing.
	 */
	private void initEventListener() {
		
		login_qq.setOnClickListener(this);
		center_photo.setOnClickListener(this);
		login_tencent.setOnClickListener(this);
		
		tableRow1.setOnClickListener(this);
		tableRow2.setOnClickListener(this);
		tableRow3.setOnClickListener(this);
		tableRow4.setOnClickListener(this);
		tableRow5.setOnClickListener(this);
		tableRow6.setOnClickListener(this);
		tableRow7.setOnClickListener(this);
		 
	}
	private void initData() {
		
	}
	
	private boolean isanim = false;
	private boolean isaniming = false;
	
	private TranslateAnimation animation ;
	/**
	 * Empty body, so wave touch-up events from the base class have no effect on this screen.
	 */
	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {
		
	}
	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) {
		
		case R.id.center_tencent:
			AuthPublicMethod.OauthLogin(SHARE_MEDIA.TENCENT);
			break;
		case R.id.center_qq:
			// The toast is shown before the login call, so the message is on screen while the
			// external login flow starts.
			PublicMethod.showToastMessage(myActivity, "正在启动QQ...");
			AuthPublicMethod.OauthLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.tableRow2:
			this.startActivity(new Intent(myActivity, MoreAppActivity.class));
			// Called right after startActivity so that the push-right-in and push-left-out pair
			// replaces the default animation for that start.
			myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.tableRow4:
			Uri uri = Uri.parse("market://details?id=com.eforp.wrh.interesting");  
      	  	Intent it = new Intent(Intent.ACTION_VIEW,uri);  
	  	  	// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task instead of on top of
	  	  	// this activity's stack.
	  	  	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	  	  	// A device without an app store has nothing to open the link with.
	  	  	try {
	  	  		startActivity(it);
	  	  	} catch (ActivityNotFoundException e) {
	  	  		PublicMethod.showToastMessage(myActivity, "没有可以打开此链接的应用");
	  	  	}
			break;
		case R.id.tableRow5:
			// A new FeedbackAgent is made on each tap, and its feedback screen gets the same slide
			// transition as the other rows.
			FeedbackAgent agent = new FeedbackAgent(myActivity);
			agent.startFeedbackActivity();
			myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.tableRow6:
				this.startActivity(new Intent(myActivity, AboutUsActivity.class));
				myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.tableRow7:
			// Row 7 and a quick second back press both leave through MainActivity.exitAPP.
			MainActivity.exitAPP();
			break;
		
		default:
			break;
		}
		
		
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t=10000 gives 10000-0 > 2000, so the hint shows and mExitTime
			// becomes 10000. A press at 11500 gives 1500, which is not over 2000, so the app
			// exits. A press at 12500 instead gives 2500, which shows the hint again and restarts
			// the window.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				MainActivity.exitAPP();
			}

			// Returning true consumes the back key, so the default finish never runs. All other
			// keys go on to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
