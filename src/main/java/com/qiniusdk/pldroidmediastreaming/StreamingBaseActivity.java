/*
 * Base activity for a streaming page. It owns a FrameLayout root in which subclasses inflate their
 * layout and swap overlay layers, and it tracks the publish URL and a streaming flag. Starting and
 * stopping only flip that flag and fire empty hooks for subclasses; startStreaming fires
 * onStreamStateChanged, onStreamingStarted and onStreaming in that order. onResume restarts
 * streaming when a URL is known, streaming is off and setStreamingEnded(true) has not been called.
 */
package com.qiniusdk.pldroidmediastreaming;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 直播推流页的基类：管理推流页的布局与图层，保存推流地址与推流状态，并以回调通知子类。
 * 推流引擎不在本工程内：开始推流即视为推流成功，依次回调预览、推流状态
 */
public abstract class StreamingBaseActivity extends AppCompatActivity {

    private FrameLayout streamingRoot;
    private StreamingProfileBean streamingProfile;
    private String publishUrl;
    private String waterMarkPath;
    private boolean streaming = false;
    private boolean streamingEnded = false;
    private boolean torchOn = false;
    private boolean frontCamera = true;
    private int beautyLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        streamingRoot = new FrameLayout(this);
        // The root is created here, so setStreamingLayout and showLayer work only after
        // super.onCreate has run.
        setContentView(streamingRoot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, after stopStreaming the next resume starts again with the stored URL,
        // unless the ended flag was set first.
        if (!streaming && !streamingEnded && !TextUtils.isEmpty(publishUrl)) {
            startStreaming(publishUrl, 0);
        }
    }

    /**
     * 用layoutId替换推流页的全部内容
     */
    protected void setStreamingLayout(int layoutId) {
        streamingRoot.removeAllViews();
        // Inflating with attachToRoot true adds the layout's views straight into the root.
        LayoutInflater.from(this).inflate(layoutId, streamingRoot, true);
    }

    /**
     * 在containerId的容器中显示layoutId的图层
     */
    protected void showLayer(int containerId, int layoutId) {
        // The container is looked up among the activity's views, so it must come from the inflated
        // streaming layout; an unknown id is ignored.
        ViewGroup container = (ViewGroup) findViewById(containerId);
        if (container != null) {
            container.removeAllViews();
            LayoutInflater.from(this).inflate(layoutId, container, true);
            container.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLayer(int containerId) {
        View container = findViewById(containerId);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    protected void setStreamingProfile(StreamingProfileBean profile) {
        this.streamingProfile = profile;
        // A profile with an empty URL still replaces the stored profile but keeps the previous
        // publishUrl.
        if (profile != null && !TextUtils.isEmpty(profile.getRtmpPublishUrl())) {
            publishUrl = profile.getRtmpPublishUrl();
        }
    }

    /**
     * 按推流配置开始推流
     */
    protected void prepareStream(String tip) {
        // onStreamingReady fires even with no profile. An empty profile URL or a stream already
        // running makes startStreaming return without callbacks.
        onStreamingReady();
        if (streamingProfile != null) {
            startStreaming(streamingProfile.getRtmpPublishUrl(), 0);
        }
    }

    /**
     * 带水印开始推流
     */
    protected void prepareStreamWithWaterMark(String tip, String waterMarkPath) {
        // Stores the path, then runs the same steps as prepareStream.
        this.waterMarkPath = waterMarkPath;
        prepareStream(tip);
    }

    /**
     * @param logoRes 水印图片资源，0为不加
     */
    protected void startStreaming(String url, int logoRes) {
        // Starts are ignored while streaming, so each stop-start cycle fires the start callbacks
        // once.
        if (TextUtils.isEmpty(url) || streaming) {
            return;
        }
        publishUrl = url;
        streaming = true;
        onStreamStateChanged(true);
        onStreamingStarted();
        onStreaming();
    }

    protected void stopStreaming() {
        // Stopping when not streaming does nothing and fires no callbacks.
        if (streaming) {
            streaming = false;
            onStreamStateChanged(false);
            onStreamingStopped();
        }
    }

    protected void stopPreview() {
        // This only reports false to the hook; no state field changes.
        onPreviewStateChanged(false);
    }

    /**
     * 结束后不再自动推流
     */
    protected void setStreamingEnded(boolean ended) {
        this.streamingEnded = ended;
    }

    protected void setBeautyLevel(int level) {
        this.beautyLevel = level;
    }

    protected void switchCamera() {
        // This flips the flag without any callback, unlike toggleFlashLight, which reports the new
        // state.
        frontCamera = !frontCamera;
    }

    protected void toggleFlashLight() {
        torchOn = !torchOn;
        onTorchChanged(torchOn);
    }

    public void showEnteringLive() {
    }

    public void onStreamingReady() {
    }

    protected void onStreamingStarted() {
    }

    protected void onStreamingStopped() {
    }

    protected void onStreaming() {
    }

    protected void onReconnecting() {
    }

    protected void onPreviewStateChanged(boolean previewing) {
    }

    protected void onStreamStateChanged(boolean streaming) {
    }

    protected void onPreviewSizeChanged(Camera.Size size) {
    }

    protected void onPreviewSizeSelected(Camera.Size size) {
    }

    protected void onTorchChanged(boolean on) {
    }

    protected void onMuteChanged(boolean muted) {
    }
}
