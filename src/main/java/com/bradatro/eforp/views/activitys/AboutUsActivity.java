/*
 * Shows the app's about screen: a top bar titled with a fixed string, a version label built from
 * Config.APP_VERSION, and a feedback message rendered as HTML, with the back area returning to the
 * previous screen.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.wrh.yoga.R;

/**
 * <pre>
 * 关于app界面
 * </pre>
 */
@SuppressWarnings("deprecation")
public class AboutUsActivity extends BaseActivity
{

    private SegmentControl mSegmentControl;
    private LinearLayout layout_back, topbar_LinearLayout;// back button;

    private LinearLayout layout_search;// search layout;
    private TextView topBar_title;// title textview;
    private TextView title_content;// 标题
    private TextView Versiontxt;// 版本号
    
    private TextView aboutInfo; // 关于app文字

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onMainCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_about_us);
        layout_back = (LinearLayout)findViewById(R.id.layout_back);
        layout_search = (LinearLayout)findViewById(R.id.layout_search);
        // The shared top bar layout includes a search box, which this screen removes entirely with
        // GONE.
        findViewById(R.id.mClearEditText).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the search area's space in the top bar while hiding it.
        layout_search.setVisibility(View.INVISIBLE);
        topBar_title = (TextView)findViewById(R.id.topBar_title);
        aboutInfo = (TextView)findViewById(R.id.aboutInfo);
        Versiontxt = (TextView)findViewById(R.id.Versiontxt);
        // The version gets a "V" prefix, so a version of 1.2 shows as "V1.2".
        Versiontxt.setText("V" + Config.APP_VERSION);
        topBar_title.setText("关于我们");
        topBar_title.setVisibility(View.VISIBLE);
        String temp = "如果您对我们的产品有不同意见，请及时反馈给我们或者去相应的下载市场评论，我们会根据您的反馈，在下一版本做出相应的调整和更新。<br>在此“瑜伽教程”祝您生活愉快！";
        // Html.fromHtml turns the <br> in the message into a line break on screen.
        aboutInfo.setText(Html.fromHtml(temp));
        layout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the top-bar back area act like the system
                // back key.
                AboutUsActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Wave touches need no handling on this screen, so the method is left empty.
     */
    @Override
    public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint)
    {

    }
}
