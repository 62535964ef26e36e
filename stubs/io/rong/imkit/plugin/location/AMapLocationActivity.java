// Stand-in for RongCloud IM 2.x (io.rong.imkit.plugin.location.AMapLocationActivity): the map location picker. The map
// and location services cannot be reached here, so it says so and returns no location.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AMapLocationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法获取位置");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
