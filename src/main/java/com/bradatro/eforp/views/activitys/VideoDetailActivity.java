/*
 * Reads a KnowledgeModel from the starting intent, shows its title in the top bar with a working
 * back button, and streams its content link in a VideoView with standard media controls.
 */
package com.bradatro.eforp.views.activitys;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bradatro.eforp.models.KnowledgeModel;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.wrh.yoga.R;

/**
 * Plays the video of the KnowledgeModel passed in the "model" extra.
 */
public class VideoDetailActivity extends BaseActivity {

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_video_detail);
		// The starting intent must carry this extra, because both the title and the video URI are
		// read from it.
		KnowledgeModel model = (KnowledgeModel) getIntent().getSerializableExtra("model");
		findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		findViewById(R.id.layout_search).setVisibility(View.INVISIBLE);
		TextView topBar_title = (TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText(model.getTitle());
		findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		// The controller supplies play, pause and seek over the video.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(model.getContentLink()));
		// Playback is requested at once; VideoView starts once the stream is prepared.
		videoView.start();
	}

	@Override
	public void onWaveTouchUp(View view, Point viewPoint, Point screenPoint) {
	}
}
