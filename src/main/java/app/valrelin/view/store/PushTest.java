/*
 * A test activity that starts publishing a camera stream as soon as it is created and logs the
 * live task list for the current guider. onCreate starts streaming to streamUrl with a logo
 * drawable and then requests the first page of tasks. Every streaming callback is empty, so state
 * changes such as start, stop, torch or mute are not acted on.
 */
package app.valrelin.view.store;

import android.hardware.Camera;
import android.os.Bundle;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

public class PushTest extends StreamingBaseActivity {
    String logTag= "PushTest";
    String streamUrl = "rtmp://publish.example/live-test/45?e=1492417635&token=YOUR_STREAM_TOKEN";
    @Override
    protected void onStreamingStarted() {

    }

    @Override
    protected void onStreamingStopped() {
    }

    @Override
    protected void onTorchChanged(boolean b) {

    }

    @Override
    protected void onMuteChanged(boolean b) {

    }

    @Override
    protected void onPreviewSizeSelected(Camera.Size size) {

    }

    @Override
    public void onStreamingReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Streaming is started before the task list request, and neither step waits for the other.
        startStreaming(this.streamUrl, R.drawable.qiniu_logo);//视频推流开始
        this.loadLiveTaskList();//视频直播任务列表

    }

    /**
     * Returns a fixed JSON string with one CategoryInfo entry whose three category ids are all
     * "0", and logs it under logTag.
     */
    private String buildCategoryJson() {
        StringBuffer  buffer = new StringBuffer();
        buffer.append("{\"CategoryInfo\"" + ":[{\"FirstCategoryId\"" + ":\"0\"," +
                "\"SecondCategoryId\"" + ":\"0\"," +
                "\"ThirdCategoryId\"" + ":\"0\"}]}");
        LogUtils.debug(logTag, "GetNewSearchProductListByKeyword stringBuffer=" + buffer.toString());
        return buffer.toString();

    }


    public void loadLiveTaskList() {

        // currentGuider is dereferenced here and again below, so it must be non-null. The log
        // shows the business id, but the request uses the guider id.
        LogUtils.debug(this.logTag, "GetLiveTaskList SubmitConfirmLiveTask===>" + AppSettings.currentGuider.getBusinessId());
        // Asks for page 1 with 20 items. Success only logs the returned data, and onFinished does
        // nothing.
        GuiderApi.getInstance().getLiveTaskList(AppSettings.currentGuider.getGuiderId(), 1, 20, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LogUtils.debug(PushTest.this.logTag, "GetLiveTaskList ==1=>" + result.getData().toString());
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }


}
