/*
 * Full-screen photo pager that previews a list of images and, depending on the caller mode read
 * from the "from" extra, lets the user toggle selections and returns them through setResult.
 * onCreate reads the extras and wires the views in initViews. It then shows a progress dialog,
 * creates a PreviewAdapterHandler in handler and starts a PreviewLoadThread. Each page change goes
 * through onPageSelected, which updates the counter and selection icon and starts a
 * PageChangeDelayThread. fromMode and both bar layouts are static, so every instance shares them.
 */
package com.wellavan.compons.camera;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ToastUtil;
import com.wellavan.lightapp.view.photopreview.PhotoPreviewViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * 图片预览Activity
 *  该Activity被不同调用者复用，通过 "from" 参数区分调用来源
 *  需要返回数据给调用者时都使用setresult来设置数据供调用者取用
 */
public class CameraPreviewActivity extends WqBaseActivity implements
		ViewPager.OnPageChangeListener {

    //图片ViewPager
    PhotoPreviewViewPager viewPager;
	public final String uuid = UUID.randomUUID().toString();

	/**
	 * Raw entries from the "photolist" extra; the finish and item-building methods read their
	 * "image_id" and "path" keys.
	 */
	ArrayList<HashMap<String, String>> photoList;
	// 关键控制参数：调用来源
	static String fromMode;
	/**
	 * State markers for PhotoItem: WindowRecycler turns flagFalse items into flagTrue and drops
	 * their bitmaps, and freshly built items start as flagTrue.
	 */
	public static String flagTrue = "ISTRUE";
	public static String flagFalse = "ISFALSE";

	/**
	 * Created in onCreate just before the load thread is started.
	 */
	Handler handler;
	private TextView confirmButton;
	/**
	 * Mode strings are compared with fromMode by equals in onCreate, initViews, onPageSelected and
	 * both finish methods.
	 */
	static String embedMode = "embed";
	private static String albumMode = "album";
	private static String cameraMode = "camera";
	/**
	 * Read from "nums" only in album mode, and -1 when the extra is absent.
	 */
	int maxNums;// 相册模式的最大个数
	static String cameraTextMode = "cm_cameratext";
	private static String locationMode = "daka_location";
	private static String personHeadMode = "person_head";
	static String dailyMainMode = "daily_main";
    public static boolean flagEnabled = true;
    /**
     * Ids of kept photos, filled only in album, camera and camera-text modes; in other modes it
     * stays null, and paging and finishing read it only inside those three mode checks.
     */
    ArrayList<String> selectedIds;

	private ImageView backImage;
	/**
	 * Static and reassigned by each instance's initViews; the tap listeners always show or hide
	 * both bars together.
	 */
	public static FrameLayout topBarLayout;
	public static FrameLayout bottomBarLayout;

	/**
	 * Pages shown by the adapter, whose count is this list's size; onDestroy sets it to null.
	 */
	ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	/**
	 * Distinct paths handed to the image loader, kept so onDestroy can cancel their requests by
	 * tag.
	 */
	private List<String> loadedUrls = new ArrayList<String>();

	TextView totalText;
	PhotoView photoView;
	ImageView selectImage;
	PreviewPagerAdapter previewAdapter;

	boolean editable;
	boolean viewSelectable;
	int cursor = 0;
	/**
	 * Index of the selected page, set by onPageSelected and used by recycleOutsideWindow.
	 */
	int currentPosition = 0;
	int startPosition = 0;

	boolean isActive = true;
	/**
	 * Read from "isTapImgExit", but onCreate then sets it to true, so a photo tap finishes through
	 * finishWithOk.
	 */
	boolean tapExit = false;

	/**
	 * One pager entry: the path to load, an image id, a state flag string and an optional
	 * in-memory bitmap.
	 */
	class PhotoItem implements Serializable {
		public String path;
		public String state;
		public String imageId;
		public Bitmap bitmap;

		public String getState() {
			return state;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getPath() {
			return path;
		}

		public void setImageId(String imageId) {
			this.imageId = imageId;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	/**
	 * Builds one PhotoView page per photoItems entry and loads its path with ImageLoader, tagging
	 * each request with the path.
	 */
	public class PreviewPagerAdapter extends PagerAdapter {
		final CameraPreviewActivity activity = CameraPreviewActivity.this;

		private LayoutInflater inflater;
		private Context context;

		public PreviewPagerAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the page view itself as the key, so matching is plain
			// equals.
			return view.equals(object);
		}

		@Override
		public int getCount() {
			// Returns 0 once onDestroy has nulled photoItems.
			return photoItems != null ? photoItems.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, so the later addView attaches it exactly once.
			View imageLayout = inflater.inflate(
					R.layout.camerapreview_pager_item, container,
					false);
			assert imageLayout != null;
			PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.camerapreview_pager_item_iv);

			imageView.setOnViewTapListener(new OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					if (topBarLayout.getVisibility() == View.GONE) {
						topBarLayout.setVisibility(View.VISIBLE);
						bottomBarLayout.setVisibility(View.VISIBLE);
					} else {
						topBarLayout.setVisibility(View.GONE);
						bottomBarLayout.setVisibility(View.GONE);
					}

				}
			});

			// With tapExit set, a tap on the image closes the preview with RESULT_OK; otherwise it
			// toggles the bars like a view tap.
			imageView.setOnPhotoTapListener(new OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					if (tapExit) {
						finishWithOk();

					} else {

						if (topBarLayout.getVisibility() == View.GONE) {
							topBarLayout.setVisibility(View.VISIBLE);
							bottomBarLayout.setVisibility(View.VISIBLE);
						} else {
							topBarLayout.setVisibility(View.GONE);
							bottomBarLayout.setVisibility(View.GONE);
						}
					}
				}
			});

			imageView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves the long press unconsumed.
					return false;

				}
			});

			String path = photoItems.get(position).getPath();
			// The contains check keeps each path once, however often its page is rebuilt.
			if (!loadedUrls.contains(path)) {
				loadedUrls.add(path);
			}
			// The layout's own scale type is stored in the view tag before CENTER_INSIDE is
			// forced, so the placeholder branch below can restore it.
			ScaleType scaleType = imageView.getScaleType();
			imageView.setTag(R.id.camerapreview_pager_item_iv, scaleType);
			imageView.setScaleType(ScaleType.CENTER_INSIDE);
			// Outside person-head mode the image loads with no error image. In person-head mode,
			// placeholder paths show the default head drawable, and a failed load falls back to
			// the same drawable.
			if (!personHeadMode.equals(fromMode)) {
				ImageLoader.with(context).load(path)
						.tag(path)
						.into(imageView, new Callback() {

							@Override
							public void onSuccess() {

							}

							@Override
							public void onError() {
							}
						});

			} else {
				if (CommonUtils.isPlaceholderImage(path)) {
					imageView.setImageResource(R.drawable.index_more_head_new);
					imageView.setScaleType((ScaleType) imageView
							.getTag(R.id.camerapreview_pager_item_iv));
				} else {
					ImageLoader.with(context).load(path)
							.error(R.drawable.index_more_head_new)
							.tag(path)
							.into(imageView, new Callback() {

								@Override
								public void onSuccess() {
								}

								@Override
								public void onError() {
								}
							});
				}
			}
			container.addView(imageLayout, 0);

			return imageLayout;
		}
	}

	/**
	 * Releases bitmaps of items outside an inclusive index window by marking them flagTrue and
	 * nulling the bitmap, changing the list in place and returning it.
	 */
	static class WindowRecycler {
		public static String flagTrue = "ISTRUE";
		public static String flagFalse = "ISFALSE";

		static int counter = 0;

		public static ArrayList<PhotoItem> recycleOutsideRange(
				ArrayList<PhotoItem> items, int start, int end) {
			// Bounds outside the list return it unchanged. Example: with 5 items, window 1..3
			// releases items 0 and 4, while end 5 changes nothing.
			if (start < 0 || end >= items.size()) {
				return items;
			}

			for (int i = 0; i < start; i++) {
				// Only flagFalse items are touched; every item needs a non-null state or equals
				// throws.
				if (items.get(i).getState().equals(flagFalse)) {
					items.get(i).setState(flagTrue);
					items.get(i).setBitmap(null);
				}
			}

			for (int i = end + 1; i < items.size(); i++) {
				if (items.get(i).getState().equals(flagFalse)) {
					items.get(i).setState(flagTrue);
					items.get(i).setBitmap(null);
				}
			}

			return items;
		}
	}

	@Override public void onPageScrollStateChanged(int state) {

	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A negative position is ignored before any state changes.
		if (position < 0) {
			return;
		}
		currentPosition = position;

		// A new handler and thread are created for every page change.
		PageChangeHandler pageHandler = new PageChangeHandler(this);
		PageChangeDelayThread delayThread = new PageChangeDelayThread(this, pageHandler);
		delayThread.start();

		// The counter is one-based: position 0 of 7 items shows 1/7.
		totalText.setText((currentPosition + 1) + "/" + photoItems.size());
		// The selection icon only reflects selectedIds in the three selecting modes.
		if ((albumMode.equals(fromMode)) || cameraMode.equals(fromMode)
				|| cameraTextMode.equals(fromMode)) {
			if (selectedIds.contains(photoItems.get(currentPosition).imageId)) {
				selectImage
						.setImageResource(R.drawable.photo_album_selected);
			} else {
				selectImage
						.setImageResource(R.drawable.photo_album_noselect);
			}
		}
	}

	// 释放当前页前后各一页之外的图片
	public void recycleOutsideWindow(int span) {
		// The window is the current page plus one on each side, clamped to the list; span is not
		// read. Example: at position 0 of 4 items the window is 0..1, so items 2 and 3 are
		// released.
		int first = currentPosition - 1;
		int last = currentPosition + 1;

		if (first < 0) {
			first = 0;
		}

		if (last >= photoItems.size()) {
			last = photoItems.size() - 1;
		}

		photoItems = WindowRecycler.recycleOutsideRange(photoItems, first,
				last);
	}

	private void initViews() {

		topBarLayout = (FrameLayout) findViewById(R.id.gallery_topbar);
		bottomBarLayout = (FrameLayout) findViewById(R.id.gallery_bottom);
		selectImage = (ImageView) findViewById(R.id.selectimage);
		// 点击选中关键代码 由fromMode决定
		if (albumMode.equals(fromMode)) {
			// Album, camera and editable camera-text modes each get their own click listener;
			// every other mode, including a missing one, hides the toggle and the bottom bar.
			selectImage        
			        .setOnClickListener(new PreviewSelectClickListener(this));
		} else {
			if (cameraMode.equals(fromMode)) {
				selectImage
						.setOnClickListener(new PreviewCheckClickListener(this));
			} else if (cameraTextMode.equals(fromMode)) {
				// A non-editable camera-text caller gets no toggle and no bottom bar.
				if (editable) {
					selectImage
							.setOnClickListener(new PreviewCheckClickListenerAlt(this));
				} else {
					selectImage.setVisibility(View.GONE);
					bottomBarLayout.setVisibility(View.GONE);
				}
			} else if (embedMode.equals(fromMode)) {
				selectImage.setVisibility(View.GONE);
				bottomBarLayout.setVisibility(View.GONE);
			} else if (dailyMainMode.equals(fromMode)) {
				selectImage.setVisibility(View.GONE);
				bottomBarLayout.setVisibility(View.GONE);
			} else if (locationMode.equals(fromMode)) {
				selectImage.setVisibility(View.GONE);
				bottomBarLayout.setVisibility(View.GONE);
			} else if (personHeadMode.equals(fromMode)) {
				selectImage.setVisibility(View.GONE);
				bottomBarLayout.setVisibility(View.GONE);
			} else {
				selectImage.setVisibility(View.GONE);
				bottomBarLayout.setVisibility(View.GONE);
			}

		}
		backImage = (ImageView) findViewById(R.id.preview_back);
		backImage.setOnClickListener(new PreviewToggleClickListener(this));
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new PreviewRefreshClickListener(this));

		viewPager = (PhotoPreviewViewPager) findViewById(R.id.viewpager);
		// The activity itself receives page changes, which drive the counter and the selection
		// icon.
		viewPager.setOnPageChangeListener(this);

		totalText = (TextView) findViewById(R.id.gallery_total);

	}

	/**
	 * Builds a RESULT_OK reply for the three selecting modes, then closes through back(); other
	 * modes finish without setting a result here.
	 */
	final void finishWithOk() {
		if (albumMode.equals(fromMode)) {
			// Reuses the launching intent, so its original extras go back with the result.
			Intent intent = getIntent();
			intent.putStringArrayListExtra("selectedList", selectedIds);
			setResult(Activity.RESULT_OK, intent);
		} else if (cameraMode.equals(fromMode)) {
			// Camera mode deletes from disk every photo file whose id was not kept, then reports
			// only the kept count.
			for (int i = 0; i < photoList.size(); i++) {
				if (!selectedIds.contains(photoList.get(i).get("image_id"))) {
					String path = photoList.get(i).get("path");
					if (path != null && path.length() > 0) {
						File delfile = new File(path);
						if (delfile.exists()) {
							delfile.delete();
						}
					}

				}
			}
			Intent intent = getIntent();
			intent.putExtra("isrefresh", true);
			intent.putExtra("selectedListNum", selectedIds.size());
			setResult(Activity.RESULT_OK, intent);
		} else if (cameraTextMode.equals(fromMode)) {
			Intent intent = getIntent();
			ArrayList<String> removeList = new ArrayList<String>();
			// Camera-text mode leaves the files in place and returns the paths that were not kept
			// as "removeList".
			for (int i = 0; i < photoList.size(); i++) {
				if (!selectedIds.contains(photoList.get(i).get("image_id"))) {
				    removeList.add(photoList.get(i).get("path"));
				}
			}
			intent.putExtra("removeList", removeList);
			setResult(Activity.RESULT_OK, intent);
		}

		back();
	}

	/**
	 * Same branches as finishWithOk, but the result code is 100 instead of RESULT_OK (-1), so a
	 * caller can tell the two exits apart.
	 */
	final void finishWithSelection() {
		if (albumMode.equals(fromMode)) {
			Intent intent = getIntent();
			intent.putStringArrayListExtra("selectedList", selectedIds);
			setResult(100, intent);

		} else if (cameraMode.equals(fromMode)) {
			for (int i = 0; i < photoList.size(); i++) {
				if (!selectedIds.contains(photoList.get(i).get("image_id"))) {
					String path = photoList.get(i).get("path");
					if (path != null && path.length() > 0) {
						File delfile = new File(path);
						if (delfile.exists()) {
							delfile.delete();
						}
					}
				}
			}
			Intent intent = getIntent();
			intent.putExtra("isrefresh", true);
			intent.putExtra("selectedListNum", selectedIds.size());
			setResult(100, intent);
		} else if (cameraTextMode.equals(fromMode)) {
			Intent intent = getIntent();
			ArrayList<String> removeList = new ArrayList<String>();
			for (int i = 0; i < photoList.size(); i++) {
				if (!selectedIds.contains(photoList.get(i).get("image_id"))) {
				    removeList.add(photoList.get(i).get("path"));
				}
			}
			intent.putExtra("removeList", removeList);
			setResult(100, intent);
		}

		back();
	}

    /**
     * Builds new PhotoItems with state flagTrue and no bitmap for entries whose image_id is in
     * selectedIds; a null photoList gives an empty list.
     */
    public ArrayList<PhotoItem> getSelectedPhotoItems() {
        ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
        for (int i = 0; photoList != null && i < photoList.size(); i++) {
            PhotoItem item = new PhotoItem();
            if (selectedIds.contains(photoList.get(i).get("image_id"))) {
                item.setImageId(photoList.get(i).get("image_id"));
                item.setPath(photoList.get(i).get("path"));
                item.setState(flagTrue);
                items.add(item);
            }
        }
        return items;
    }
    
    
    /**
     * Same as getSelectedPhotoItems but keeps every entry, whether it is selected or not.
     */
    public ArrayList<PhotoItem> getAllPhotoItems() {
        ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
        for (int i = 0; photoList != null && i < photoList.size(); i++) {
            PhotoItem item = new PhotoItem();
            item.setImageId(photoList.get(i).get("image_id"));
            item.setPath(photoList.get(i).get("path"));
            item.setState(flagTrue);
            items.add(item);
        }
        return items;
    }

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.zoom_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_preview);

		// Missing extras throw here and are swallowed; because fromMode is static, it then keeps
		// whatever value an earlier instance left.
		try {
			Bundle extras = getIntent().getExtras();
			fromMode = extras.getString("from");
		} catch (Exception e) {
		}
		tapExit = getIntent().getBooleanExtra("isTapImgExit", false);

		if (albumMode.equals(fromMode)) {
			maxNums = getIntent().getIntExtra("nums", -1);
			selectedIds = getIntent().getStringArrayListExtra("selectedList");
			viewSelectable = getIntent().getBooleanExtra("viewSelect", false); 
		}
		if (cameraMode.equals(fromMode)) {
			selectedIds = getIntent().getStringArrayListExtra("idList");
		}
		if (cameraTextMode.equals(fromMode)) {
			selectedIds = getIntent().getStringArrayListExtra("idList");
			editable = getIntent().getBooleanExtra("isedit", true);
		}
		// The page to start on, 0 when absent.
		startPosition = getIntent().getIntExtra("position", 0);
		photoList = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("photolist");
		// initViews must run after fromMode and editable are read, since it branches on both.
		initViews();

		// Daily-main mode shows the top bar without its back button; every other mode starts with
		// the top bar hidden.
		if (dailyMainMode.equals(fromMode)) {
			topBarLayout.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.GONE);
		} else {
			topBarLayout.setVisibility(View.GONE);
		}
		tapExit = true;
		// Id 0 is the scanning progress dialog built in onCreateDialog.
		showDialog(0);
		handler = new PreviewAdapterHandler(this);
		PreviewLoadThread imageLoadThread = new PreviewLoadThread(this);
		imageLoadThread.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is built, as an indeterminate, cancellable progress dialog; any other id
		// returns null.
		switch (id) {
		case 0:
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在扫描中...，请稍候！");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels pending Picasso requests by the path tags recorded in instantiateItem.
		for (int i = 0; i < loadedUrls.size(); i++) {// 取消位图下载
			Picasso.with(this).cancelTag(loadedUrls.get(i));
		}

		for (int i = 0; i < photoItems.size(); i++) {
		}

		// Both lists are cleared and nulled, so the adapter count reads 0 afterwards.
		if (photoList != null) {
			photoList.clear();
			photoList = null;
		}

		if (photoItems != null) {
			photoItems.clear();
			photoItems = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;

		switch (keyCode) {
		// The back key always returns through finishWithOk and consumes the event.
		case KeyEvent.KEYCODE_BACK:
			finishWithOk();
			flag = true;
			return flag;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	//! 保存位图到SD卡指定目录
	public void saveBitmapToGallery(Context context, Bitmap b) {
		// Saves into a fixed folder under external storage, named by the current millisecond count
		// plus ".jpg"; mkdir creates only that last folder level.
		File appsDir = new File(Environment.getExternalStorageDirectory(),
				"Boohee");
		if (!appsDir.exists()) {
			appsDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appsDir, fileName);
		// A failed write is only printed; the method still goes on to the MediaStore insert and
		// the success toast.
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Registers the written file in the system image store, using the file name as its
			// title.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
		}

		ToastUtil.showToast(this, getString(R.string.save_success));
	}
}
