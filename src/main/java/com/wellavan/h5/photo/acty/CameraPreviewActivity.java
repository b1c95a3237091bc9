/*
 * Full-screen swipeable viewer for the photo list left in TitleIconRegistry.items. onCreate copies
 * each photo map into a PreviewItem, fills the caption and counter for the start page, then
 * attaches the pager adapter. onPageSelected refreshes the captions on every swipe. Pages load
 * local files or http(s) URLs asynchronously and decode data URIs inline. A long press on a loaded
 * image opens a menu whose save action calls saveImage.
 */
package com.wellavan.h5.photo.acty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.h5.TitleIconRegistry;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.photopreview.PhotoPreviewViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class CameraPreviewActivity extends WqBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	/**
	 * Start page index from the intent; it defaults to 0.
	 */
	private int position = 0;
	PhotoPreviewViewPager viewPager;
	private ImageView backView;
	private TextView totalText;
	private TextView titleText;
	private TextView messageText;
	/**
	 * Size of the raw photo list. A null entry skipped when building items still counts here.
	 */
	private int total;
	PreviewPagerAdapter pagerAdapter;
	/**
	 * The same list object as TitleIconRegistry.items, not a copy, so clearing it in onDestroy
	 * also empties the registry.
	 */
	ArrayList<HashMap<String, String>> photos;
	private String pageTitle;
	/**
	 * Built from photos in onCreate, with null entries left out; adapter positions index into this
	 * list.
	 */
	ArrayList<PreviewItem> items = new ArrayList<CameraPreviewActivity.PreviewItem>();

	
	class PreviewItem implements Serializable{
		public String title;
		public String path;
		public String imgTitle;
		public String imgMessage;
	}


	/**
	 * Binds the header and caption views and must run before the adapter is set, since viewPager
	 * is assigned here. It shows the start page's captions only when position is within items.
	 */
	private void showCurrentPhoto(){
		totalText = (TextView) findViewById(R.id.wip_gallery_total);
		backView = (ImageView) findViewById(R.id.wip_preview_back);
		backView.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.wip_tv_photo_title);
		messageText = (TextView) findViewById(R.id.wip_tv_photo_message);
		viewPager = (PhotoPreviewViewPager) findViewById(R.id.wip_viewpager);
		viewPager.setOnPageChangeListener(this);
		if(items.size() > position){
			String title = items.get(position).imgTitle;
			if(TextUtils.isEmpty(title)){
				titleText.setVisibility(View.GONE);
			}else{
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title);
			}

			String message = items.get(position).imgMessage;
			if(TextUtils.isEmpty(message)){
				messageText.setVisibility(View.GONE);
			}else{
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(message);
			}

			// The caption scroll area is hidden entirely when both the image title and the message
			// are empty.
			if(TextUtils.isEmpty(title) && TextUtils.isEmpty(message)){
				((ScrollView)findViewById(R.id.wip_sc)).setVisibility(View.GONE);
			}else{
				((ScrollView)findViewById(R.id.wip_sc)).setVisibility(View.VISIBLE);
			}
			// A per-photo title overrides the page title. With page title "Photos", position 2 and
			// total 5, the counter reads "Photos(3/5)".
			String tit = items.get(position).title;
			if(!TextUtils.isEmpty(tit)){
				totalText.setText(tit +"("+(position + 1)+"/" + total+")");
			}else{
				totalText.setText(pageTitle +"("+(position + 1)+"/" + total+")");
			}
		}
	}


	/**
	 * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds into a
	 * folder on external storage. It then registers the file with the system gallery and shows a
	 * toast. Either failure returns early with no toast.
	 */
	public void saveImage(Context context, Bitmap bmp) { 
		
		

		//生成路径 
		File myDir = new File(Environment.getExternalStorageDirectory(), "Boohee"); 
		if (!myDir.exists()) { 
			// mkdir creates only this one level; the external storage root must already exist.
			myDir.mkdir(); 
		} 

		//生成文件名 
		String fileName = System.currentTimeMillis() + ".jpg"; 
		File file = new File(myDir, fileName); 
		try { 
			FileOutputStream out = new FileOutputStream(file); 
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out); 
			out.flush(); 
			out.close(); 
		} catch (Exception e) { 
			e.printStackTrace(); 
			return;
		} 

		// 其次把文件插入到系统图库 
		try { 
			// insertImage adds the saved file to the media store, so the image appears in the
			// gallery.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), 
					file.getAbsolutePath(), fileName, null); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
			return;
		} 

		CustomerToast.showToast(this, getString(R.string.save_success));

	} 

	@Override
	public void back() {
		// Pairs finishing with the zoom_out exit animation; onCreate sets the matching zoom_in
		// entry animation.
		finish();
		overridePendingTransition(0,R.anim.zoom_out);
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through back() so it gets the same exit animation.
		back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wip_preview_back:
			back();
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the zoom_in transition applies to this activity's entry.
		overridePendingTransition(R.anim.zoom_in, 0);
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.wqh5_image_preview);
		position = getIntent().getIntExtra("position", 0);
		pageTitle = getIntent().getStringExtra("title");
		pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
		
		photos = TitleIconRegistry.items;
		// With no photos the activity finishes before any view is bound or adapter set.
		if(photos == null || photos.size() <= 0) {
			finish();
			return;
		}
		total = photos.size();
		for(int i = 0; photos != null && i < photos.size(); i++){
			PreviewItem item = new PreviewItem();
			HashMap<String, String> photo = photos.get(i);
			if(photo != null){
				item.path = photo.containsKey("path") ?  photo.get("path") : "";
				item.imgTitle = photo.containsKey("img_title") ?  photo.get("img_title") : "";
				item.imgMessage = photo.containsKey("img_message") ?  photo.get("img_message") : "";
				item.title = photo.containsKey("title") ?  photo.get("title") : "";
				items.add(item);
			}
		}
		
		showCurrentPhoto();

		pagerAdapter = new PreviewPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		if (position >= 0) {
			// showCurrentPhoto only fills captions when position is within items.
			viewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(photos != null) {
			// Clearing here also empties TitleIconRegistry.items, since photos is that same list.
			photos.clear();
			photos = null;
		}
		if(items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {

	}

	/**
	 * Rebuilds the captions and counter for the newly shown page and scrolls the caption area back
	 * to the top.
	 */
	@Override
	public void onPageSelected(int page) {
		if(page>=0){
			String title = items.get(page).imgTitle;
			if(TextUtils.isEmpty(title)){
				// Unlike showCurrentPhoto, an empty image title here is made INVISIBLE, so it
				// keeps its space.
				titleText.setVisibility(View.INVISIBLE);
			}else{
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title);
			}
			String message = items.get(page).imgMessage;
			if(TextUtils.isEmpty(message)){
				messageText.setVisibility(View.GONE);
			}else{
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(message);
			}

			if(TextUtils.isEmpty(title) && TextUtils.isEmpty(message)){
				((ScrollView)findViewById(R.id.wip_sc)).setVisibility(View.GONE);
			}else{
				((ScrollView)findViewById(R.id.wip_sc)).setVisibility(View.VISIBLE);
			}
			String tit = items.get(page).title;
			if(!TextUtils.isEmpty(tit)){
				totalText.setText(tit +"("+ (page + 1)+"/" + total+")");
			}else{
				totalText.setText(pageTitle +"("+ (page + 1)+"/" + total+")");
			}
			((ScrollView)findViewById(R.id.wip_sc)).scrollTo(0, 0);
			
		}
	}

	/**
	 * Creates one zoomable PhotoView page per PreviewItem. It also holds the view last
	 * long-pressed, so the save action can read its drawable.
	 */
	public class PreviewPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private Context context;
		/**
		 * Set by ImageLongClickListener; SaveClickListener reads its bitmap.
		 */
		PhotoView currentView;
		/** 供长按菜单等监听器访问所属的页面 */
		final CameraPreviewActivity activity = CameraPreviewActivity.this;

		public PreviewPagerAdapter(Context activity) {
			this.context = activity;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Reports 0 once onDestroy has nulled items.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.camerapreview_pager_item, view, false);
			assert imageLayout != null;
			final PhotoView mImageView = (PhotoView) imageLayout.findViewById(R.id.camerapreview_pager_item_iv);
			
			mImageView.setOnLongClickListener(new ImageLongClickListener(this));

			String path = items.get(position).path;
			File f = new File(path);
			// Existing local files and http(s) URLs load asynchronously. The original scale type
			// is stored under a keyed tag, and CENTER_INSIDE applies while loading;
			// ImageLoadCallback restores the original.
			if((f.isFile() && f.exists()) || path.startsWith("http://") || path.startsWith("https://")){
				// 本地图片或http图片异步加载显示；data:开头的base64格式图片在下面转换成bitmap显示
				mImageView.setTag(R.id.camerapreview_pager_item_iv, mImageView.getScaleType());
				mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ImageLoader.getInstance(context).load(path).tag(path).into(mImageView, new ImageLoadCallback(this, mImageView));
			} else {
				// A data URI keeps only the text after ";base64,", so "data:image/png;base64,XYZ"
				// decodes "XYZ". A null bitmap leaves the view blank.
				if(path.indexOf("data:") != -1 && path.indexOf(";base64,") != -1) {
					path = path.substring(path.indexOf(";base64,") + ";base64,".length(), path.length());
					// 解码base64图片数据
					byte[] byteImage = Base64.decode(path, 0);
					Bitmap bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
					if(bitmap != null) {
						mImageView.setImageBitmap(bitmap);
					}
				} else {
					// Anything else, such as a missing file path, shows the failure drawable.
					mImageView.setImageDrawable(CameraPreviewActivity.this.getResources().getDrawable(R.drawable.image_failed));
				}
			}
			view.addView(imageLayout, 0);
			// The inflated layout itself is the page key, which isViewFromObject compares against.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
