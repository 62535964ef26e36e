/*
 * Shows the data statistics screen: the content layout is set up with the default title bar, and
 * onPreInit sets the title text and makes the back button close the activity through exitActivity.
 */
package app.valrelin.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;

/**
 * 类功能说明：数据统计
 */
public class DataStatisticalActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_data_statistical,R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		((TextView) findViewById(R.id.tv_title)).setText("数据分析");

		findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});
	}
}
