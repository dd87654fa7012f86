/*
 * Hosts the app's four bottom tabs in a TabHost and applies remotely fetched settings at start-up.
 * onCreate hides the title bar, records itself in the static myActivity and measures the screen.
 * initView then builds four tab pages, each backed by its own activity, and one badge per radio
 * button. initUm copies Umeng online parameters into PreferenceUtils, where other screens such as
 * the detail page read them. Static fields expose the tab host, buttons, badges and activity to
 * other classes, so they are only usable after onCreate has run.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.BadgeView;
import com.bradatro.eforp.view.MyRadioButton;
import com.bradatro.eforp.view.MyRadioGroup;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.wrh.yoga.R;

public class MainActivity extends TabActivity {
	private int progress = 0;
	/**
	 * 主窗口container
	 */
	public static TabHost tabHost;

	// 声明Intent
	Intent intent;
	/**
	 * Static reference used by exitAPP; it is only set once onCreate has run.
	 */
	public static Activity myActivity;
	// ===============声明====================>>>
	private static int CurrentTab = 0;

	public static final String ID = "data-id";
	public static final String DYNOBJ = "data-dynobj";
	/**
	 * Four slots, filled in initView at the same index as the matching tab, 0 to 3.
	 */
	public static BadgeView[] badgeView = new BadgeView[4];

	// Tab页
	public static final String TAB_HOME01 = "教程";
	public static final String TAB_HOME02 = "体式";
	public static final String TAB_HOME03 = "视频";
	public static final String TAB_HOME04 = "更多";

	// 底部按钮
	public static MyRadioButton radio_button0, radio_button1, radio_button2, radio_button3,
			radio_button4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call stays ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		myActivity = this;
		setContentView(R.layout.activity_main);
		BaseActivity.getScreenSize(myActivity);
		initView();
		initUm();
		initData();
	}

	private void initData() {

	}

	/**
	 * Enables crash capture and turns off automatic activity duration tracking, since pages report
	 * onPageStart and onPageEnd themselves. It refreshes the online configuration through both
	 * agents and then reads each parameter. A parameter is stored only when non-empty, so an
	 * absent one keeps the last saved value; for example, a stored isInsert of "true" makes the
	 * detail page show an interstitial.
	 */
	private void initUm() {
        //错误捕捉
		MobclickAgent.setCatchUncaughtExceptions(true);
        //关闭session计时
		MobclickAgent.openActivityDurationTrack(false);
        //友盟在线配置
		MobclickAgent.updateOnlineConfig(this);
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        //广告状态
		String advState = OnlineConfigAgent.getInstance().getConfigParams(this, "AdvState");
        //新浪注册状态
		String SinaAuth = OnlineConfigAgent.getInstance().getConfigParams(this, "SinaAuth");
        //新版下载地址
		String DownUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "DownUrl");
        //首页百度广告ID
		String bannerIDHome = OnlineConfigAgent.getInstance().getConfigParams(this, "bannerIDHome");
        //首页动态广告ID
		String bannerIGif = OnlineConfigAgent.getInstance().getConfigParams(this, "bannerIGif");
        //显示详情广告ID
		String bannerIDetail = OnlineConfigAgent.getInstance().getConfigParams(this,
				"bannerIDetail");
        //插屏广告ID
		String insertID = OnlineConfigAgent.getInstance().getConfigParams(this, "insertID");
        //是否显示插屏广告
		String isInsert = OnlineConfigAgent.getInstance().getConfigParams(this, "isInsert");
		String isSame = OnlineConfigAgent.getInstance().getConfigParams(this, "isSame");
        //点击投放ID
		String advID = OnlineConfigAgent.getInstance().getConfigParams(this, "advID");
        //版本是否升级
		String isUpdate = OnlineConfigAgent.getInstance().getConfigParams(this, "isUpdate");
        //是否关闭广告
		String isCloseAdv = OnlineConfigAgent.getInstance().getConfigParams(this, "isCloseAdv");
        //是否更换首次启动
		String isChangePic = OnlineConfigAgent.getInstance().getConfigParams(this, "isChangePic");
        //更换首次启动页面地址
		String changePicUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "changePicUrl");
		// Boolean.valueOf turns any value other than a case-insensitive "true" into false, and
		// advState must be an integer string because Integer.valueOf throws otherwise.
		if(!Utils.isEmpty(SinaAuth))PreferenceUtils.setSinaAuth(Boolean.valueOf(SinaAuth));
		if(!Utils.isEmpty(isCloseAdv))PreferenceUtils.setIsCloseAdv(isCloseAdv);
		if(!Utils.isEmpty(advState))PreferenceUtils.setAdvState(Integer.valueOf(advState));
		if(!Utils.isEmpty(DownUrl))PreferenceUtils.setDownUrl(DownUrl);
		if(!Utils.isEmpty(advID))PreferenceUtils.setADVID(advID);
		if(!Utils.isEmpty(isUpdate))PreferenceUtils.setIsUpdate(isUpdate);
		if(!Utils.isEmpty(isInsert))PreferenceUtils.setIsinsert(isInsert);
		if(!Utils.isEmpty(isSame))PreferenceUtils.setIsSame(isSame);
		if(!Utils.isEmpty(bannerIDHome))PreferenceUtils.setBannerIDHome(bannerIDHome);
		if(!Utils.isEmpty(bannerIGif))PreferenceUtils.setBannerGif(bannerIGif);
		if(!Utils.isEmpty(bannerIDetail))PreferenceUtils.setBannerIDetail(bannerIDetail);
		if(!Utils.isEmpty(insertID))PreferenceUtils.setInsertID(insertID);
		if(!Utils.isEmpty(isChangePic))PreferenceUtils.setIsChangePic(isChangePic);
		if(!Utils.isEmpty(changePicUrl))PreferenceUtils.setChangePicUrl(changePicUrl);
	}

	/**
	 * Unchecks the four tab buttons and then checks the one at num, so set(2) leaves only
	 * radio_button2 checked. A num outside 0 to 3 leaves all four unchecked.
	 */
	public static void set(int num) {
		radio_button0.setChecked(false);
		radio_button1.setChecked(false);
		radio_button2.setChecked(false);
		radio_button3.setChecked(false);
		switch (num) {
		case 0:
			radio_button0.setChecked(true);
			break;
		case 1:
			radio_button1.setChecked(true);
			break;
		case 2:
			radio_button2.setChecked(true);
			break;
		case 3:
			radio_button3.setChecked(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		radio_button0 = ((MyRadioButton) findViewById(R.id.hy_main_radio_home));
		// Each badge is attached to its tab button and stored at the matching index of badgeView.
		BadgeView badge0 = new BadgeView(myActivity, radio_button0);
		badge0.setBadgePosition(2);
		badge0.setBadgeMargin(0);
		badgeView[0] = badge0;

		radio_button1 = ((MyRadioButton) findViewById(R.id.hy_main_radio_act));
		BadgeView badge1 = new BadgeView(myActivity, radio_button1);
		badge1.setBadgePosition(2);
		badge1.setBadgeMargin(0);
		badgeView[1] = badge1;

		radio_button2 = ((MyRadioButton) findViewById(R.id.hy_main_radio_video));
		BadgeView badge2 = new BadgeView(myActivity, radio_button2);
		badge2.setBadgePosition(2);
		badge2.setBadgeMargin(0);
		badgeView[2] = badge2;

		radio_button3 = ((MyRadioButton) findViewById(R.id.hy_main_radio_more));
		BadgeView badge3 = new BadgeView(myActivity, radio_button3);
		badge3.setBadgePosition(2);
		badge3.setBadgeMargin(0);
		badgeView[3] = badge3;

		// 初始化TabHost容器
		tabHost = this.getTabHost();

		// Tabs are added in order, so index 0 is HomeActivity, and setCurrentTab(0) opens it
		// first.
		intent = new Intent().setClass(this, HomeActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec(TAB_HOME01).setIndicator(TAB_HOME01)
				.setContent(intent);
		tabHost.addTab(spec);
		

		intent = new Intent().setClass(this, ActActivity.class);
		spec = tabHost.newTabSpec(TAB_HOME02).setIndicator(TAB_HOME02).setContent(intent);
		tabHost.addTab(spec);
		

		intent = new Intent().setClass(this, VideoActivity.class);
		spec = tabHost.newTabSpec(TAB_HOME03).setIndicator(TAB_HOME03).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, MoreActivity.class);
		spec = tabHost.newTabSpec(TAB_HOME04).setIndicator(TAB_HOME04).setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(0);

		// 建立主窗口radio按钮的选择事件====
		MyRadioGroup mainRadioGroup = (MyRadioGroup) this.findViewById(R.id.hy_main_radio);
		// Switches the tab by tag for the checked button, then calls set to keep only that one
		// button checked.
		mainRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.hy_main_radio_home:
					tabHost.setCurrentTabByTag(TAB_HOME01);
					set(0);
					break;
				case R.id.hy_main_radio_act:
					tabHost.setCurrentTabByTag(TAB_HOME02);
					set(1);
					break;
				case R.id.hy_main_radio_video:
					tabHost.setCurrentTabByTag(TAB_HOME03);
					set(2);
					break;
				case R.id.hy_main_radio_more:
					tabHost.setCurrentTabByTag(TAB_HOME04);
					set(3);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 初始化点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		Intent intent = null;

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Requires onCreate to have set myActivity. It finishes the main activity, shuts down the ad
	 * SDK context, and then calls BaseActivity.exitApp.
	 */
	public static void exitAPP() {
		myActivity.finish();
		BaiduXAdSDKContext.exit();
		BaseActivity.exitApp();
	}

}
