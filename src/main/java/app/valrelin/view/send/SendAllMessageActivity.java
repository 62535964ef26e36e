/*
 * Presents a menu for sending one message to many customers at once, and forwards the chosen
 * recipients to the screen for each kind of content. onPreInit reads the recipient count, tag ids,
 * group id and customer list from the launching intent and wires the buttons. onClick then routes
 * each button either through startSendPage or through an intent it builds itself. Every send
 * option does nothing while the customer list is missing or empty. The photo option is the one
 * page started for a result: a loading dialog stays up until onActivityResult sees REQUEST_PHOTO
 * come back.
 */
package app.valrelin.view.send;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderStation.PicActivity;

import com.sylarix.module.network.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 群发顾客消息
 */
public class SendAllMessageActivity extends BaseActivity implements View.OnClickListener {

	public static final int TYPE_TEXT = 0;
	public static final int TYPE_KNOWLEDGE = 1;

	/**
	 * Shown in the header and passed on to the coupon page, where it is checked against the
	 * coupon's remaining stock; 0 when the launching intent has no such extra.
	 */
	private int customerNum;
	public static SendAllMessageActivity instance = null;
	private String tagIds;
	private String groupId;
	private TextView custNumText;
	/**
	 * Recipients handed unchanged to every send page; a null or empty list turns every send button
	 * into a no-op.
	 */
	private ArrayList<CustomerBean> customerBeans;
	public Bitmap bitmap;
	/**
	 * Created when the photo picker is launched and dismissed when its result returns.
	 */
	private ProgressDialog progressDialog;
	private ArrayList<String> textList = new ArrayList<>();
	private int count = 0;
	public static final int REQUEST_PHOTO = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_send_all_message, R.layout.title_default);
		// The static instance holds the most recently created screen of this type until it is
		// destroyed, assigned once the layout is set up.
		instance = this;
	}

	@Override
	public void onPreInit() {
		customerNum = getIntent().getIntExtra("customerNum", 0);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		customerBeans = getIntent().getParcelableArrayListExtra("customerBeanList");
		custNumText = (TextView) findViewById(R.id.tv_cust_num);
		custNumText.setText("当前群发人数："+customerNum);
		setFirstTimeFlag(false);
		((TextView) findViewById(R.id.tv_title)).setText("群发消息");

		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.iv_send_text).setOnClickListener(this);
		findViewById(R.id.iv_send_coupon).setOnClickListener(this);
		findViewById(R.id.iv_send_knowledge).setOnClickListener(this);
		findViewById(R.id.iv_send_reply).setOnClickListener(this);
		findViewById(R.id.iv_send_goods).setOnClickListener(this);
		findViewById(R.id.iv_send_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
        case R.id.ibt_back:
            exitActivity();
            break;
		case R.id.iv_send_text:// 群发文本
			MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendTextEvent");
			startSendPage(MassTexingActivity.class, TYPE_TEXT);
			break;
			
		case R.id.iv_send_coupon:// 群发优惠券
			MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendCouponsEvent");
			startSendPage(VouhersChooseActivity.class, TYPE_TEXT);
			break;
			
		case R.id.iv_send_knowledge:// 群发知识文章
			MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendKnowHowEvent");
			startSendPage(ArticleChooseActivity.class, TYPE_KNOWLEDGE);	
			break;
			
		case R.id.iv_send_reply:// 群发快捷回复
			if(customerBeans != null && customerBeans.size()!=0){
				intent = new Intent(this, FastReplyActivity.class);
				// false marks a bulk send rather than a reply in a single chat.
				intent.putExtra("FASTREPLY_SENSINGLE", false);
	            intent.putExtra("tagIds", tagIds);
	            intent.putExtra("groupId", groupId);
	            intent.putParcelableArrayListExtra("customerBeanList", customerBeans);
				startPage(intent, false);
				MobclickAgent.onEvent(this, "MyCustomersIMChatSendAllFastReplyEvent");
			}
			break;
			
		case R.id.iv_send_goods:// 群发商品
			MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListBulkSendProductEvent");
			startSendPage(ChooseProductActivity.class, TYPE_TEXT);
			break;
		case R.id.iv_send_photo:// 群发图片
			if(customerBeans != null && customerBeans.size()!=0){
				// The dialog is shown before the picker starts and is closed in onActivityResult
				// whatever result code comes back.
				progressDialog = ProgressDialog.show(this, null, "正在加载图片...");
				intent = new Intent(this, PicActivity.class);
				intent.putExtra("tagIds", tagIds);
	            intent.putExtra("groupId", groupId);
	            intent.putParcelableArrayListExtra("customerBeanList", customerBeans);
	            intent.putExtra("photo", "sendAllPhoto");
				startPageForResult(intent, REQUEST_PHOTO, false);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the intent shared by the text, coupon, article and product pages: each gets tag ids,
	 * group id, the customer list and fromMark 1. Only the coupon page also gets customerNum, and
	 * only the article page gets type, so the type argument is ignored for the other classes. For
	 * example, the knowledge button passes TYPE_KNOWLEDGE, which reaches ArticleChooseActivity as
	 * type 1.
	 */
	private void startSendPage(Class cls, int type){
		if(customerBeans != null && customerBeans.size()!=0){
			Intent intent = new Intent(this, cls);
			intent.putExtra("tagIds", tagIds);
            intent.putExtra("groupId", groupId);
            intent.putParcelableArrayListExtra("customerBeanList", customerBeans);
            intent.putExtra("fromMark", 1);	// 1:客户列表页面群发
			if(cls.equals(VouhersChooseActivity.class))
				intent.putExtra("customerNum", customerNum);
			else if(cls.equals(ArticleChooseActivity.class))
			    intent.putExtra("type", type);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.error(TAG, "--------requestCode=" + requestCode + ";resultCode="+resultCode);
		switch (requestCode) {
        case REQUEST_PHOTO: {
            // The null check covers a result arriving when no loading dialog was created.
            if (progressDialog != null) progressDialog.dismiss();
        }
			break;
		default:
			   break;
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points to this screen, so destroying an
        // older screen does not wipe out a newer one.
        if (instance == this) instance = null;
        GuiderApi.getInstance().log(this);
    }
}
