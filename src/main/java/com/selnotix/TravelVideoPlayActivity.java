package com.selnotix;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.selnotix.controllers.Controller;

/**
 * Plays the video of a travel item (extra "video") with the platform video view and media
 * controls. The item's video thumbnail shows until the video is ready.
 */
public class TravelVideoPlayActivity extends BaseActivity {

	private VideoView mVideoView;
	private ImageView mLoadingPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_video_play_layout);

		mLoadingPic = (ImageView) findViewById(R.id.travel_videoplay_loadingpic);
		Controller.getInstance().getImageLoader().DisplayImage(getIntent().getStringExtra("video_thumb"), mLoadingPic);

		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mLoadingPic.setVisibility(View.GONE);
			}
		});
		mVideoView.setVideoPath(getIntent().getStringExtra("video"));
		mVideoView.requestFocus();
		mVideoView.start();
	}

	@Override
	protected void onDestroy() {
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
