/*
 * Lets the user compose a post made of text, up to nine images and a list of products, then hands
 * it to PublishedStateActivity for publishing. Images live in shared static lists on BitmapLoader:
 * picking or capturing adds file paths, a background thread decodes them into bitmaps, and a
 * main-thread Handler adds the bitmaps to the grid's list and refreshes the grid. Products come
 * back from GuiderGoodsAddActivity and replace the current selection. onPreInit wires the views
 * and the text limit first, and clearFirstTimeFlag then calls onLoadComplete to attach the image
 * grid and the publish button. Leaving through the back button or the back key clears the shared
 * image state so the next visit starts empty.
 */
package app.valrelin.view.guiderStation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.guiderStation.GuiderDynamicItemInfoBean;
import app.valrelin.presenter.guiderStation.BitmapLoader;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint("SimpleDateFormat")
public class EditingCompilerActivity extends BaseActivity {
	/**
	 * Request code for the camera capture; its result adds photoPath to BitmapLoader.cachedPaths.
	 */
	private static final int RESULT_CAPTURE = 0;// 拍照
	public static final int REQUEST_PRODUCT = 2;// 商品添加
	public static final int REQUEST_PHOTO = 3;// 添加图片请求码
	private LayoutInflater inflater;// 动态载入布局对象
	private TextView rightButton;
	private EditText titleInput;
	private TextView shoppingCountView;
	private ImageView addImageView;// 添加图片
	private ProgressDialog progressDialog;
	private ImageGridAdapter imageAdapter;// 图片集合适配器
	private ShoppingAdapter shoppingAdapter;// 商品适配器
	private ExactlyGridView imageGrid;
	private ExactlyGridView shoppingGrid;

	/**
	 * Set by takePhoto before the camera starts, and read back when the RESULT_CAPTURE result
	 * arrives.
	 */
	private String photoPath = "";// 拍照后照片的路径
	private CharSequence lastText = ""; // 输入前的文字
	/**
	 * Set on every text change from the length of lastText, and checked by the publish button
	 * before anything is sent.
	 */
	private boolean textOverLimit;// 输入的字数是否超出限制
	/**
	 * Keeps each decoded bitmap under its source path, so deleting an image can find the path to
	 * remove from BitmapLoader.cachedPaths; filled only by loadImagesAsync.
	 */
	private LinkedHashMap<String, Bitmap> bitmapsByPath = new LinkedHashMap<String, Bitmap>();// 通过路径获取图片
	/**
	 * Sent to the goods page as the starting selection and replaced by the list that page returns.
	 */
	private ArrayList<ProductInfoBean> selectedProducts = new ArrayList<ProductInfoBean>();// 选择的商品
	private static final String TAG = "NewCompilerActivity";// TAG

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_newdynamic, R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		inflater = LayoutInflater.from(getApplicationContext());
		findViewById(R.id.ll_addshop).setOnClickListener(clickListener);
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.tv_title)).setText("新增动态");
		shoppingCountView = (TextView) findViewById(R.id.tv_numshopping);// 购物车数目
		// The count text is colored from index 0 up to length minus 2: for "0 件" (length 3) only
		// the "0" turns red.
		String allCount = selectedProducts.size() + " 件";
		SpannableStringBuilder builder = buildCountSpan(0, allCount, allCount.length() - 2);
		shoppingCountView.setText(builder);
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("发布");

		titleInput = (EditText) findViewById(R.id.et_inputTitle);
		addImageView = (ImageView) findViewById(R.id.iv_showicon);
		imageGrid = (ExactlyGridView) findViewById(R.id.gv_data);
		shoppingGrid = (ExactlyGridView) findViewById(R.id.gv_shoping);

		/*
		 * 输入文字限制，监听输入的字符串数量
		 */
		titleInput.addTextChangedListener(new TextWatcher() {
			// 记录光标的位置
			private int selectionStart = 0;
			private int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// 记录修改前的文字
			@Override
			public void beforeTextChanged(CharSequence s, int indexStart, int indexEnd, int count) {
				// The length check in afterTextChanged reads this saved value, not the Editable it
				// is passed.
				lastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = titleInput.getSelectionStart();
				selectionEnd = titleInput.getSelectionEnd();
				LogUtils.info("main", "selectionStart" + selectionStart);
				// Above 1000 characters the flag is set and a toast shows the excess, for example
				// 1005 characters gives 5; the text itself is not cut, so publishing is blocked
				// instead.
				if (lastText.length() > 1000) {// 处理大于1000的字符串操作
					ToastUtils.show(getApplicationContext(), "输入的字数已满,已超出" + (lastText.length() - 1000) + "字");// 提示
					textOverLimit = true;
				} else {
					textOverLimit = false;
				}
			}
		});

	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// The loading indicator is hidden one second later, while onLoadComplete runs at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideLoading();
			}
		}, 1000);
		onLoadComplete();
	}

	/**
	 * 加载成功
	 */
	public void onLoadComplete() {
		LogUtils.error(TAG, "--------开始=" + BitmapLoader.cachedBitmaps.size());
		// The image grid and the publish button get their listeners only here, so they do nothing
		// until clearFirstTimeFlag has run.
		addImageView.setOnClickListener(clickListener);
		// 初始化图片集合适配器
		imageAdapter = new ImageGridAdapter(this);
		// Starts decoding any paths already in BitmapLoader.cachedPaths; the grid is refreshed
		// later, when the handler gets message 1.
		imageAdapter.refresh();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last position is the add tile, because getCount reports one more than the
				// bitmap count. Tapping it clears the bitmap list before opening the picker; when
				// the picker returns, refresh decodes the paths again and rebuilds the list.
				if (position == BitmapLoader.cachedBitmaps.size()) {
					BitmapLoader.cachedBitmaps.clear();// 清空
					Intent intent = new Intent(EditingCompilerActivity.this, PicActivity.class);
					intent.putExtra("photo", "editing");
					startPageForResult(intent, REQUEST_PHOTO, false);// 添加图片
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicAddViewEvent");// 友盟统计
				Intent intent = new Intent(EditingCompilerActivity.this, PublishedStateActivity.class);
				intent.putExtra("photos", "nophoto");
				// 输入的动态信息
				String inputTitle = titleInput.getText().toString().trim();
				GuiderDynamicItemInfoBean contentInfo = new GuiderDynamicItemInfoBean();
				int makeLength = inputTitle.length();
				if (!StringUtils.isEmpty(inputTitle)) {
					contentInfo.setContent(inputTitle);// 设置值
					if (textOverLimit) {// 文字超出限制，
						// This excess is computed from the trimmed current text, while the flag
						// came from lastText, so the two counts can differ.
						ToastUtils.show(EditingCompilerActivity.this, "输入的字数已满,已超出" + (makeLength - 1000) + "字");// 提示
					} else if (BitmapLoader.cachedBitmaps.size() == 0) {// 没有图片
						ToastUtils.show(EditingCompilerActivity.this, "至少上传一张图片！");
					} else if (selectedProducts.isEmpty()) {// 未选择商品
						showPublishConfirm(0, "您未添加关联商品，是否要发布？");// 弹框提示
					} else {// 这里是跳转页面
						intent.putExtra("info", contentInfo);// 动态内容信息
						intent.putExtra("ductInfoList", selectedProducts);// 商品列表
						// Request code 7 has no case in onActivityResult, so nothing is done when
						// that page returns here.
						startPageForResult(intent, 7, true);
					}
				} else {
					ToastUtils.show(EditingCompilerActivity.this, "动态信息不能为空！");// 提示
				}
			}
		});
	}

	/**
	 * 重置
	 */
	private void resetState() {
		// Clears every shared BitmapLoader list plus the local path map; these static lists
		// outlive this activity, so skipping this would carry images into the next visit.
		if (BitmapLoader.cachedBitmaps.size() > 0) {
			BitmapLoader.cachedBitmaps.clear();
		}
		if (BitmapLoader.cachedPaths.size() > 0) {
			BitmapLoader.cachedPaths.clear();
		}
		if (BitmapLoader.recycledBitmaps.size() > 0) {
			BitmapLoader.recycledBitmaps.clear();
		}
		if (bitmapsByPath.size() > 0) {
			bitmapsByPath.clear();
		}
	}

	/**
	 * Returns "" for null and otherwise hands back the same string; the loop only reads characters
	 * and changes nothing.
	 */
	public String nullToEmpty(String srcstr) {
		if (srcstr == null) {
			return "";
		} else {
			for (int i = srcstr.length() - 1; i > 0; i--) {
				srcstr.charAt(i);
			}
		}
		return srcstr;
	}

	/**
	 * 调用相机拍照
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds under the external storage folder
		// "myimage", and the camera writes its output there through EXTRA_OUTPUT.
		File myFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		photoPath = myFile.getPath();
		Uri u = Uri.fromFile(myFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(openCameraIntent, RESULT_CAPTURE);

	}

	/**
	 * 弹框提示
	 */
	private void showPublishConfirm(int type, String titleMsg) {
		// The positive button publishes without products, using the same extras as a normal
		// publish. The negative button opens the goods page with the current selection, and its
		// result comes back as REQUEST_PRODUCT.
		new AlertDialog.Builder(EditingCompilerActivity.this).setTitle("提示").setMessage(titleMsg).setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicNoAddProductContinuePostEvent");// 友盟统计
				Intent intent = new Intent(EditingCompilerActivity.this, PublishedStateActivity.class);
				String inputTitle = titleInput.getText().toString().trim();
				GuiderDynamicItemInfoBean contentInfo = new GuiderDynamicItemInfoBean();
				contentInfo.setContent(inputTitle);
				intent.putExtra("info", contentInfo);
				intent.putExtra("ductInfoList", selectedProducts);
				intent.putExtra("photos", "nophoto");
				startPageForResult(intent, 7, true);
			}
		}).setNegativeButton("添加关联商品", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 友盟统计数据
				MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicNoAddProductClickAddEvent");
				Intent intent = new Intent(EditingCompilerActivity.this, GuiderGoodsAddActivity.class);
				intent.putExtra("selectProducts", selectedProducts);// 初始化已有的数据
				startPageForResult(intent, REQUEST_PRODUCT, false);
			}
		}).show();

	}

	/**
	 * 数字添加颜色
	 */
	private SpannableStringBuilder buildCountSpan(int start, String value, int span) {
		SpannableStringBuilder builder = new SpannableStringBuilder(value);
		// Red covers the characters from start up to but not including span, i.e. only the number
		// in front of the unit.
		builder.setSpan(new ForegroundColorSpan(Color.RED), start, span, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ibt_back:
				// The shared image state is reset right after exitActivity; the back key does the
				// same in onKeyDown.
				exitActivity();
				resetState();// 重置
				break;
			case R.id.iv_showicon:// 选择图片
				// The progress dialog opened here is dismissed in onActivityResult when
				// REQUEST_PHOTO returns.
				progressDialog = ProgressDialog.show(EditingCompilerActivity.this, null, "正在加载图片...");
				Intent intent = new Intent(EditingCompilerActivity.this, PicActivity.class);
				intent.putExtra("photo", "editing");
				startPageForResult(intent, REQUEST_PHOTO, false);
				break;
			case R.id.ll_addshop:// 跳转到添加商品页面
				MobclickAgent.onEvent(EditingCompilerActivity.this, "DynamicAddProductEvent");// 友盟统计添加商品
				Intent addshopintent = new Intent(EditingCompilerActivity.this, GuiderGoodsAddActivity.class);
				addshopintent.putExtra("selectProducts", selectedProducts);// 初始化已有的数据
				startPageForResult(addshopintent, REQUEST_PRODUCT, false);
				break;
			case R.id.iv_deleter:// 删除图片
				// The tag is the grid position set in ImageGridAdapter.getView, which matches the
				// index into BitmapLoader.cachedBitmaps.
				int index = (Integer) view.getTag();
				if (BitmapLoader.cachedBitmaps.size() > 0) {
					Bitmap b = BitmapLoader.cachedBitmaps.get(index);// 获取图片
					BitmapLoader.cachedBitmaps.remove(index);// 移除图片
					bitmapsByPath.size();
					// Every path whose bitmap equals the removed one is dropped from cachedPaths,
					// so a later refresh does not decode that image again.
					for (String path : bitmapsByPath.keySet()) {// 循环遍历
						Bitmap bitmap = bitmapsByPath.get(path);
						if (bitmap.equals(b)) {
							if (BitmapLoader.cachedPaths.contains(path)) {
								BitmapLoader.cachedPaths.remove(path);
							}
						}
					}
					if (BitmapLoader.recycledBitmaps.contains(b)) {
						BitmapLoader.recycledBitmaps.remove(b);
					}

				}
				imageAdapter.notifyDataSetChanged();
				// Once the last image is gone, the grid is hidden and the single add image is
				// shown again.
				if (BitmapLoader.cachedBitmaps.size() == 0) {
					addImageView.setVisibility(View.VISIBLE);
					imageGrid.setVisibility(View.GONE);
				}
				break;
			case R.id.iv_delshopping:
				// The tag is the row index from ShoppingAdapter.getView. The adapter is emptied,
				// the product removed from selectedProducts, and the remaining list added back so
				// rows and tags stay in step.
				int posi = (Integer) view.getTag();
				shoppingAdapter.clear();
				selectedProducts.remove(posi);// 移除元素
				shoppingAdapter.addItems(selectedProducts);// 增加条目
				shoppingAdapter.notifyDataSetChanged();
				String allCount = selectedProducts.size() + "件";
				// Without a space before the unit, length minus 1 is the end of the number: "12件"
				// has length 3, so indexes 0 to 1 are red.
				SpannableStringBuilder builder = buildCountSpan(0, allCount, allCount.length() - 1);
				shoppingCountView.setText(builder);
				break;
			}
		}
	};

	/**
	 * 接受点击返回键处理的事件
	 * @param keyCode
	 *            有关按键的键码常量，详细（官方API）
	 * @param event
	 *            有关按键事件的对象，详细（官方API）
	 * @return 处理结果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The event is still reported as not handled by returning false after the activity
			// exits and the state is reset.
			exitActivity();
			resetState();// 重置
			break;
		}
		return false;
	}

	/**
	 * 图片网格适配器
	 */
	@SuppressLint("HandlerLeak")
	private class ImageGridAdapter extends BaseAdapter {
		private boolean selectMode;
		private int selectedIndex = -1;

		public ImageGridAdapter(Context context) {
		}

		public boolean isSelectMode() {
			return selectMode;
		}

		public void setSelectMode(boolean selectMode) {
			this.selectMode = selectMode;
		}

		/**
		 * 刷新Grid
		 */
		private void refresh() {
			loadImagesAsync();
		}

		@Override
		public int getCount() {
			// One extra cell for the add tile: with 3 bitmaps the grid shows 4 cells, and position
			// 3 is the add tile.
			return BitmapLoader.cachedBitmaps.size() + 1;// 设置图片总数时，加一为添加按钮的位置
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView selectedImage = (ImageView) ViewHolder2.findViewCached(view, R.id.item_grida_image);
			ImageView deleteImage = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_deleter);
			selectedImage.setVisibility(View.VISIBLE);
			// The position is stored as the tag for the shared clickListener, which reads it back
			// as the index to delete.
			deleteImage.setTag(position);
			deleteImage.setOnClickListener(clickListener);
			if (position == BitmapLoader.cachedBitmaps.size()) {// 多余那一个布局,并且为添加按钮
				deleteImage.setVisibility(View.INVISIBLE);
				selectedImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_addicon));
				// With 9 images the add tile sits at position 9 and is hidden, which caps the grid
				// at nine pictures; capture results are capped at 9 paths in onActivityResult to
				// match.
				if (position == 9) {// 图片已满时隐藏添加按钮
					selectedImage.setVisibility(View.GONE);
				}
			} else {// 图片
				deleteImage.setVisibility(View.VISIBLE);
				selectedImage.setImageBitmap(BitmapLoader.cachedBitmaps.get(position));
			}
			return view;
		}

		/**
		 * 异步加载图片
		 */
		public void loadImagesAsync() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Decoding runs off the main thread, but each list change is posted to
					// messageHandler, so cachedBitmaps and bitmapsByPath are only changed on the
					// main thread.
					if (BitmapLoader.cachedPaths.size() > 0) {
						for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
							final String path = BitmapLoader.cachedPaths.get(i);
							try {
								final Bitmap bitmap = BitmapLoader.decodeSampledBitmap(path);
								messageHandler.post(new Runnable() {
									@Override
									public void run() {
										// The contains check keeps a bitmap from being added twice
										// when refresh runs again over the same paths.
										if (!BitmapLoader.cachedBitmaps.contains(bitmap)) {
											BitmapLoader.cachedBitmaps.add(bitmap);
											bitmapsByPath.put(path, bitmap);
										}
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							// Bitmaps in recycledBitmaps are also put back into the grid list,
							// skipping any already present.
							for (int i = 0; i < BitmapLoader.recycledBitmaps.size(); i++) {
								if (!BitmapLoader.cachedBitmaps.contains(BitmapLoader.recycledBitmaps.get(i))) {
									BitmapLoader.cachedBitmaps.add(BitmapLoader.recycledBitmaps.get(i));
								}
							}
						}
					});
					// Runnables and messages go through the same queue, so message 1 is handled
					// after all the adds posted above it and sees the full list.
					Message message = new Message();
					message.what = 1;
					messageHandler.sendMessage(message);
				}
			}).start();
		}
	}

	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LogUtils.error(TAG, "--------Bimp.drr.size()=" + BitmapLoader.cachedPaths.size());
				// The grid replaces the single add image only when at least one bitmap exists;
				// with none, this message only refreshes the adapter.
				if (BitmapLoader.cachedBitmaps.size() > 0) {// 多添加的布局位置
					addImageView.setVisibility(View.GONE);
					imageGrid.setVisibility(View.VISIBLE);
				}
				imageAdapter.notifyDataSetChanged();// 刷新
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 处理商品列表
	 */
	private class ShoppingAdapter extends BaseListAdapter<ProductInfoBean> {
		public ShoppingAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;// 获取控件
			// Rows come from the adapter's own items, while the log line reports the size of
			// selectedProducts.
			ProductInfoBean node = (ProductInfoBean) getItem(position);
			LogUtils.error(TAG, "------ductInfoList==getview------" + selectedProducts.size());
			if (view == null) {
				view = inflater.inflate(R.layout.item_shopping, null);
			}
			ImageView shopping = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_shopping);
			ImageView delShopping = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_delshopping);// 删除图标
			// The row position becomes the tag that the iv_delshopping case reads as the index
			// into selectedProducts.
			delShopping.setTag(position);
			delShopping.setOnClickListener(clickListener);
			ImageLoader.getInstance().displayImage(node.getPicUrl(), R.drawable.list_nopic, shopping);// 加载商品图片
			return view;
		}
	}

	/**
	 * 回调的返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.error(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);
		switch (requestCode) {
		case RESULT_CAPTURE:// 拍照
			// The photo path is kept only when the camera reported success and fewer than 9 paths
			// are stored.
			if (BitmapLoader.cachedPaths.size() < 9 && resultCode == RESULT_OK) {
				BitmapLoader.cachedPaths.add(photoPath);
			}
			break;
		case REQUEST_PRODUCT:// 添加商品
			// Backing out of the goods page without data leaves the current selection and grid
			// unchanged.
			if (data == null) {
				break;
			}
			if (selectedProducts != null) {
				selectedProducts.clear();
			}
			// A new adapter is built and attached on every product result that brings data back.
			shoppingAdapter = new ShoppingAdapter(this.getApplicationContext());
			shoppingAdapter.clear();
			if (data != null) {
				// The returned "shoppingdetels" list becomes the new selectedProducts, fills the
				// adapter and sets the red count, for example "2件" with "2" in red.
				selectedProducts = (ArrayList<ProductInfoBean>) data.getSerializableExtra("shoppingdetels");
				shoppingAdapter.addItems(selectedProducts);// 添加商品列表
				if (shoppingGrid != null) {
					shoppingGrid.setAdapter(shoppingAdapter);// 显示商品
				}
				String allCount = selectedProducts.size() + "件";
				SpannableStringBuilder builder = buildCountSpan(0, allCount, allCount.length() - 1);
				shoppingCountView.setText(builder);
			}
			break;
		case REQUEST_PHOTO:// 添加图片返回
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (imageAdapter != null) {
				// Decodes the paths the picker stored and refreshes the grid afterwards through
				// message 1. The visibility check below sees only bitmaps that already exist, so
				// the handler switches the views again if needed.
				imageAdapter.refresh();
			}
			if (BitmapLoader.cachedBitmaps.size() > 0) {// 初始化Ui
				addImageView.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
