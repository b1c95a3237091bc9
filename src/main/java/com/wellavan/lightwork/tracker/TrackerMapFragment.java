/*
 * Shows tracked people's positions as Baidu map markers, grouped by the current zoom: below 7 one
 * count per province, from 7 to 10 the records in view when any city is in view, above 10 every
 * record in view. onCreateView seeds records from TrackerDataManager and initMap wires the
 * listener classes; on map load addMarkersToMap installs MapStatusListener, whose RefreshThread
 * calls buildMarkers when the zoom tier or center changes. The inner MapHandler applies fresh
 * server data (what 9), shows a marker's popup (291) and recenters once (292). The overlays list
 * acts as a built flag: buildMarkers does nothing until it is empty.
 */
package com.wellavan.lightwork.tracker;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightwork.tracker.model.LocationInfo;
import com.wellavan.lightwork.tracker.model.TextMeasurer;
import com.wellavan.lightwork.tracker.model.TrackerDataManager;
import com.wellavan.lightwork.tracker.response.TrackResponse;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.LOG;

/**
 * 在地图上显示用户信息及状态的Fragemnt
 */
public class TrackerMapFragment extends Fragment
		implements View.OnClickListener {

	/**
	 * Receives onPause, onResume and onDestroy through the lifecycle methods below.
	 */
	public MapView mapView;
	public BaiduMap baiduMap;
	private View rootView;

	/**
	 * Built in onCreateView before initMap, so listeners and marker building can post messages to
	 * it.
	 */
	MapHandler handler;
	private ImageButton zoomInButton, zoomOutButton;

	/**
	 * Cleared at the start of each buildMarkers: provinceCountMap counts records per provLatlon
	 * string below zoom 7, nameCountMap per cityLatlon string inside the view from zoom 7 to 10.
	 */
	private Map<String, Integer> nameCountMap, provinceCountMap;
	/**
	 * Maps a record to its index in records; that index becomes the marker's zIndex and is how
	 * showInfoPopup finds the record again.
	 */
	private Map<LocationInfo, Integer> recordIndexMap;
	/**
	 * Marker indexes point into this list, so its order must hold between buildMarkers and a
	 * marker tap.
	 */
	private ArrayList<LocationInfo> records;
	private ArrayList<LocationInfo> otherRecords;
	/**
	 * Records whose status is "2", handed to TrackerDataManager as search items.
	 */
	private ArrayList<LocationInfo> typeTwoRecords;
	/**
	 * Where message 292 moves the camera; set by the marker builders.
	 */
	private LatLng centerPoint = null;

	/**
	 * MarkerOptions added in the current build; buildMarkers runs only when this is empty, and
	 * addMarkersToMap hands a non-empty list to MarkerAddTask.
	 */
	public List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	/**
	 * Keyed "id:" plus record index, holding that bubble's height in pixels; MarkerClickListener
	 * reacts only to markers found here and passes the height on as the popup offset.
	 */
	public Map<String, Integer> markerIds = new HashMap<String, Integer>();
	public boolean autoLoad = true;

	private InfoWindow infoWindow;
	/**
	 * Shared paint that addRecordMarker configures before drawBubble draws text with it.
	 */
	private Paint paint = new Paint();
	private boolean needFilter = false;// 是否开启过滤
	/**
	 * Created anew in each buildMarkers; drawLabel and addRecordMarker measure text with it, so a
	 * build must have started first.
	 */
	private TextMeasurer filter = null;

	private TrackerDataManager trackerManager;
	private LoadingDialog loadingDialog;
    /**
     * Decoded from resources on first use and reused for every later marker.
     */
    private Bitmap posBitmap = null;
	private Bitmap bgBitmap = null;

	public class MapHandler extends Handler {
		/**
		 * Once the fragment is collected, get returns null and the message is dropped.
		 */
		private WeakReference<TrackerMapFragment> activityRef;

		/** The fragment, for MapInfoClearThread. */
		TrackerMapFragment fragment;

		/**
		 * The no-argument Handler constructor binds to the current thread's looper; onCreateView
		 * builds it on the main thread, so messages are handled there.
		 */
		public MapHandler(TrackerMapFragment activity) {
			activityRef = new WeakReference<TrackerMapFragment>(activity);
			fragment = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				final TrackerMapFragment activity = activityRef.get();
				if (activity != null) {
					switch (msg.what) {
					// A successful response with a non-empty message only shows that text; records
					// are refreshed only when the message is empty.
					case 9:
						activity.dismissLoading();
						TrackResponse res = (TrackResponse) msg.obj;
						if (res.isSuccess()) {
							if (res.getMessage() != null && res.getMessage().length() > 0) {
								 CustomerToast.showToastWithDuration(activity.getActivity(),res.getMessage(),Toast.LENGTH_SHORT);
							} else {
								activity.refreshRecords(res.getLocations());
								clearMarkers();
								new MapInfoClearThread(this).start();
								}
						} else {
							 CustomerToast.showToast(activity.getActivity(), res.getErrorMessage());
						}
						break;
					// Sent by MarkerClickListener: arg1 is the record index taken from the
					// marker's zIndex, arg2 the bubble height from markerIds.
					case 291:
						Marker marker = (Marker) msg.obj;
						int chai = msg.arg1;
						int position = msg.arg2;
						if (marker != null) {
							showInfoPopup(marker, chai, position);
						}
						break;

					// Moves to centerPoint only while autoCenter is true and then clears it, so
					// later 292 messages leave the view alone until autoCenter is set again.
					case 292:
						if (centerPoint != null && autoCenter) {
							MapStatusUpdate u5 = MapStatusUpdateFactory.newLatLng(centerPoint);
							if (u5 != null && baiduMap != null) {
								baiduMap.animateMapStatus(u5);
							}
							autoCenter = false;
						}
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
			}

		}
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void clearMarkers() {
		if (baiduMap != null) {
			baiduMap.clear();
		}
	}

	/**
	 * Replaces records without the letter, user and status sorting of updateRecords, and empties
	 * overlays so the next buildMarkers runs.
	 */
	public void setRecords(ArrayList<LocationInfo> records) {
		overlays.clear();
		clearMarkers();
		this.records.clear();
		this.records.addAll(records);
	}

	/**
	 * The signed-in user's own record becomes TrackerDataManager's selection and stays out of
	 * records; every other record becomes a manager item, and status "2" records, the user's own
	 * included, become search items. records ends as the manager's item list, so marker indexes
	 * follow the manager's order.
	 */
	public void updateRecords(ArrayList<LocationInfo> records,
			boolean autoRefresh) {
		records = assignIndexLetters(records);
		otherRecords.clear();
		this.records.clear();
		// 类型等于2的数据
		typeTwoRecords.clear();
		for (int i = 0; i < records.size(); i++) {
			LocationInfo record = records.get(i);
			// A record with a null userId throws here, and MapHandler's catch then ends the
			// refresh.
			if (record.userId.equals(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance().getApplicationContext()))) {
				TrackerDataManager.getInstance().setSelected(record);
			} else {
				otherRecords.add(record);
			}
			
			if ("2".equals(record.status)) {
				typeTwoRecords.add(record);
			}
		}
		
		trackerManager.clearSearchItems();
		trackerManager.addSearchItems(typeTwoRecords);
		
		trackerManager.clearItems();
		trackerManager.addItems(otherRecords);
		this.records.addAll(trackerManager.getItems());

		// autoRefresh only decides whether the map is wiped now; overlays is emptied either way,
		// so the next buildMarkers always rebuilds.
		if (autoRefresh)
			clearMarkers();

		overlays.clear();
	}

	/**
	 * Called on map load and at the end of every buildMarkers; with nothing built it only asks the
	 * handler to recenter.
	 */
	public void addMarkersToMap() {
		if (overlays != null && overlays.size() > 0) {
			MarkerAddTask addTask = new MarkerAddTask(this, baiduMap);
			addTask.addToMap();
		} else {
			handler.sendEmptyMessage(292);
		}
				
		// Each call installs a fresh MapStatusListener; the zoom and center it compares live on
		// this fragment, so replacing it keeps them.
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	public boolean autoCenter = true;

	public void refreshRecords(ArrayList<LocationInfo> records) {
		updateRecords(records, true);
	}

	/**
	 * Zoom and center seen at the last finished map change, read and written by MapStatusListener;
	 * initMap sets zoomLevel to 9 to match its starting zoom.
	 */
	float zoomLevel = 13;
	LatLng lastCenter = null;

	/**
	 * Pass one scans records and fills the counters for the current zoom tier; pass two clears the
	 * map and adds province or record markers, then calls addMarkersToMap. An exception such as an
	 * unparsable time or coordinate skips the rest of the build, but loading is still reset and
	 * addMarkersToMap still runs.
	 */
	public void buildMarkers() {
		if (overlays.size() < 1) {
			nameCountMap.clear();
			provinceCountMap.clear();
			recordIndexMap.clear();
			loading = true;
			try {
				filter = new TextMeasurer();
				// With needfilter false no record is counted, so no province or record markers are
				// built; only the city-center fallback below can apply.
				needFilter = this.getArguments().getBoolean("needfilter", false);
				int recordsSize = records.size();

				// Must match the locationTime format; a string that does not parse throws out of
				// the whole loop.
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

				long cur = new Date().getTime();
				float zoom = baiduMap.getMapStatus().zoom;

				for (int i = 0; i < recordsSize; i++) {
					LocationInfo item = records.get(i);

					String itemDate = item.locationTime;
					// 只统计一小时内更新过的位置
					if (item.locationTime != null && item.locationTime.length() > 0
							&& !"null".equals(itemDate)) {
						// 3600000 ms is one hour: a fix taken 59 minutes ago is counted, one taken
						// 61 minutes ago is skipped.
						if (cur - dateformat.parse(itemDate).getTime() < 3600000) {
							if (needFilter) {
								// zoom was read once before the loop, so every record uses the
								// same tier even if the map moves meanwhile.
								if (zoom < 7) {
									if (!TextUtils.isEmpty(item.provLatlon)) {
										if (provinceCountMap
												.containsKey(item.provLatlon)) {
											int cc = provinceCountMap
													.get(item.provLatlon);
											provinceCountMap.put(item.provLatlon, cc + 1);
										} else {
											provinceCountMap.put(item.provLatlon, 1);
										}
									}

								} else if (zoom >= 7 && zoom <= 10) {
									// 依据地区来聚合
									ArrayList<String> loc = new ArrayList<String>();
									// cityLatlon holds "lat,lon"; only a split into exactly two
									// parts is used.
									CommonUtils.splitInto(item.cityLatlon, ',', loc);

									if (loc.size() == 2
											&& !TextUtils.isEmpty(item.cityLatlon)) {
										LatLngBounds curBound = baiduMap
												.getMapStatus().bound;
										LatLng n = curBound.northeast;
										LatLng s = curBound.southwest;
										double latitudeNorth = n.latitude;
										double latitudeSouth = s.latitude;
										double longitudeEast = n.longitude;
										double longitudeWest = s.longitude;

										LatLng ll = new LatLng(
												Double.parseDouble(loc.get(0)),
												Double.parseDouble(loc.get(1)));
										double[] coord = MapUtils.convertCoord(
												ll.latitude, ll.longitude, 2);

										// Inclusive box test on the converted point, coord[0] as
										// latitude and coord[1] as longitude: a point on the south
										// or west edge still counts.
										if (latitudeSouth <= coord[0]
												&& coord[0] <= latitudeNorth
												&& longitudeWest <= coord[1]
												&& coord[1] <= longitudeEast) {
											if (nameCountMap
													.containsKey(item.cityLatlon)) {
												int cc = nameCountMap
														.get(item.cityLatlon);
												nameCountMap
														.put(item.cityLatlon, cc + 1);
											} else {
												nameCountMap.put(item.cityLatlon, 1);
											}
											// Each record in view is remembered by index, even
											// though the counts are kept per city.
											recordIndexMap.put(item, i);
										}

									}
								} else {

									ArrayList<String> loc = new ArrayList<String>();
									CommonUtils.splitInto(item.mapLatlon, ',', loc);
									if (loc.size() == 2) {
										LatLngBounds curBound = baiduMap
												.getMapStatus().bound;
										LatLng n = curBound.northeast;
										LatLng s = curBound.southwest;
										double latitudeNorth = n.latitude;
										double latitudeSouth = s.latitude;
										double longitudeEast = n.longitude;
										double longitudeWest = s.longitude;

										LatLng ll = new LatLng(
												Double.parseDouble(loc.get(0)),
												Double.parseDouble(loc.get(1)));
										double[] coord = MapUtils.convertCoord(
												ll.latitude, ll.longitude, 2);

										if (latitudeSouth <= coord[0]
												&& coord[0] <= latitudeNorth
												&& longitudeWest <= coord[1]
												&& coord[1] <= longitudeEast) {
											// Above zoom 10 no counter is kept; each record inside
											// the view is remembered by index.
											recordIndexMap.put(item, i);
											LOG.e("makerLocItem", "makerLocItem=====>"
													+ i);
										}
									}
								}
							}
						}
					}
				}

				// Cleared with the map so no old height outlives its marker.
				markerIds.clear();
				clearMarkers();
				// One province marker per provLatlon key, labeled with its record count.
				if (zoom < 7) {
					if (provinceCountMap != null) {
						for (Map.Entry<String, Integer> provItem : provinceCountMap
								.entrySet()) {
							System.out.println("provItemCount === >Key = "
									+ provItem.getKey() + ", Value = "
									+ provItem.getValue());
							addProvinceMarker(provItem.getKey(),
									provItem.getValue());
						}
					}
				} else if (zoom >= 7 && zoom <= 10) {
					// When any city was counted in view, each record in view gets its own bubble
					// rather than a per-city count.
					if (nameCountMap != null && nameCountMap.size() > 0) {
						if (recordIndexMap != null) {
							for (Map.Entry<LocationInfo, Integer> item : recordIndexMap
									.entrySet()) {
								addRecordMarker(item.getKey(), item.getValue());
							}
						}
					} else if (nameCountMap != null && nameCountMap.size() == 0) {
						// With no city in view, only the first record with a cityLatlon is used,
						// and only to seed centerPoint when none is set yet.
						for (int i = 0; i < recordsSize; i++) {
							LocationInfo item = records.get(i);
							if (!TextUtils.isEmpty(item.cityLatlon)) {
								ArrayList<String> loc = new ArrayList<String>();
								CommonUtils.splitInto(item.cityLatlon, ',', loc);

								if (centerPoint == null) {
									centerPoint = new LatLng(
											Double.parseDouble(loc.get(0)),
											Double.parseDouble(loc.get(1)));
									handler.sendEmptyMessage(292);
								}
								break;
							}
						}
					}
				} else if (zoom > 10) {
					// HashMap iteration, so markers are added in no particular index order.
					if (recordIndexMap != null) {
						for (Map.Entry<LocationInfo, Integer> item : recordIndexMap
								.entrySet()) {
							addRecordMarker(item.getKey(), item.getValue());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Reset even after a failure, so loading does not stay true.
			loading = false;
			addMarkersToMap();
		}

	}

	public boolean loading = false;

	/**
	 * Copies overlayBitmap into a new bitmap of the bounds' size and writes the text in bold white
	 * 30-pixel type, centered: for a 60 by 80 bitmap and text 20 wide and 22 high, x = 30 - 10 =
	 * 20 and the baseline y = 40 + 11 = 51.
	 */
	private Bitmap drawLabel(Bitmap overlayBitmap, RectF bounds, String text) {
		Bitmap marker;

		marker = posBitmap;

		int textSize = 30; // 在这里就设置文字大小

		Bitmap bitmapOrg;
		bitmapOrg = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Config.ARGB_8888);

		// create a canvas to draw on the new image
		Canvas canvas = new Canvas(bitmapOrg);

		Rect source, destination;

		source = new Rect(0, 0, (int) bounds.width(), (int) bounds.height());
		destination = new Rect(0, 0, (int) bounds.width(), (int) bounds.height());
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(overlayBitmap, source, destination, paint);

		Paint pt = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		pt.setTextSize(textSize);
		pt.setTypeface(Typeface.DEFAULT_BOLD);
		pt.setColor(Color.WHITE);

		int textWidth = filter.measureWidth(text, pt);
		int textHeight = filter.measureWrappedHeight(text, pt, textWidth);

		// draw the text centered on the icon
		canvas.drawText(String.valueOf(text), (int) bounds.width() / 2 - (textWidth / 2),
				(int) bounds.height() / 2 + (textHeight / 2), pt);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmapOrg;
	}

	/**
	 * Fills the bounds with the stretched nine-patch, leaving the left changeHeight pixels
	 * transparent, and writes text with the shared paint at x = scaleHeight(40) + changeHeight and
	 * baseline scaleHeight(10) + textHeight. A failure drawing the background is swallowed and the
	 * text is still drawn.
	 */
	private Bitmap drawBubble(Bitmap overlayBitmap, RectF bounds,
			final String text, int textHeight, int changeHeight) {

		Bitmap bitmapOrg;
		Bitmap marker;

		// create the new blank bitmap
		bitmapOrg = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Config.ARGB_8888);

		// create a canvas to draw on the new image
		Canvas canvas = new Canvas(bitmapOrg);

		marker = overlayBitmap;

		// stretch the nine-patch background, shifted right by changeHeight
		try {
			NinePatch np_image = new NinePatch(marker, marker.getNinePatchChunk(), null);

			RectF dest = new RectF(bounds.left + changeHeight, bounds.top, bounds.right, bounds.bottom);
			np_image.draw(canvas, dest);
		} catch (Exception e) {
		}

		canvas.drawText(text, CommonUtils.scaleHeight(40) + changeHeight, CommonUtils.scaleHeight(10) + textHeight, paint);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return bitmapOrg;
	}

	/**
	 * lo is the record's index in records and becomes both the marker's zIndex and its markerIds
	 * key. Bubble width is text width plus scaleHeight(50) plus padding, height is text height
	 * plus scaleHeight(30): if scaleHeight returned its input, a name 120 wide and 20 high gives a
	 * 220 by 50 bubble.
	 */
	private void addRecordMarker(LocationInfo record, int lo) {

		paint.setAntiAlias(true);
		paint.setTextSize(CommonUtils.scaleHeight(16));
		paint.setTypeface(null);
		paint.setColor(Color.BLACK);

		ArrayList<String> loc = new ArrayList<String>();
		CommonUtils.splitInto(record.mapLatlon, ',', loc);

		if (loc.size() == 2) {
			// Any failure here, out-of-memory while drawing included, drops only this record's
			// marker.
			try{
			LatLng ll = new LatLng(Double.parseDouble(loc.get(0)), Double.parseDouble(loc.get(1)));
			double[] coord = MapUtils.convertCoord(ll.latitude, ll.longitude, 2);
			LatLng latlng = new LatLng(coord[0], coord[1]);
			MarkerOptions markerOptions;
			BitmapDescriptor bitmapDescriptor;
			// 图标文字大小
			int textWidth = filter.measureWidth(record.name, paint);
			int textHeight = filter.measureWrappedHeight(record.name, paint, textWidth);

			int padding = CommonUtils.scaleHeight(50);

			int totalIconH = textHeight + CommonUtils.scaleHeight(30);

			// showInfoPopup later uses this height as a negative offset, lifting the popup above
			// the bubble.
			markerIds.put("id:" + lo, totalIconH);

			RectF bounds = new RectF(0, 0, textWidth + CommonUtils.scaleHeight(50) + padding, totalIconH);

			if (bgBitmap == null) {
				bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tracker_mark_bg);
			}
			Bitmap mapBitmap = drawBubble(bgBitmap, bounds, record.name, textHeight, padding);

			bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mapBitmap);

			mapBitmap.recycle();
			markerOptions = new MarkerOptions().position(latlng).icon(bitmapDescriptor).draggable(false).title(record.name).zIndex(lo);

			// Added to the map directly and also to overlays, which marks the build as done for
			// buildMarkers.
			baiduMap.addOverlay(markerOptions);
			overlays.add(markerOptions);
			// Only the first marker posts 292; centerPoint is then overwritten by every marker, so
			// it ends at the last one added.
			if (centerPoint == null) {
				centerPoint = new LatLng(latlng.latitude, latlng.longitude);

				handler.sendEmptyMessage(292);
			}
			centerPoint = new LatLng(latlng.latitude, latlng.longitude);
			}catch(Exception e){
				
			}catch(OutOfMemoryError e){
				
			}
		}
	}

	/**
	 * loc is the "lat,lon" province key and chai the count written on the pin. There is no local
	 * catch, so a key that fails to parse ends the rest of buildMarkers through its catch.
	 */
	private void addProvinceMarker(String loc, int chai) {

		paint.setAntiAlias(true);
		paint.setTextSize(CommonUtils.scaleHeight(10));
		paint.setTypeface(null);
		paint.setColor(Color.BLACK);

		ArrayList<String> loca = new ArrayList<String>();
		CommonUtils.splitInto(loc, ',', loca);

		if (loca.size() == 2) {
			if (posBitmap == null) {
				posBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_tracker_pos);
			}
			LatLng ll = new LatLng(Double.parseDouble(loca.get(0)), Double.parseDouble(loca.get(1)));
			double[] coord = MapUtils.convertCoord(ll.latitude, ll.longitude, 2);
			LatLng latlng = new LatLng(coord[0], coord[1]);
			MarkerOptions markerOptions;
			BitmapDescriptor bitmapDescriptor;

			RectF bounds = new RectF(0, 0, posBitmap.getWidth(), posBitmap.getHeight());

			Bitmap mapBitmap = drawLabel(posBitmap, bounds, chai + "");

			bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mapBitmap);

			mapBitmap.recycle();

			markerOptions = new MarkerOptions().position(latlng).icon(bitmapDescriptor).draggable(false).title(chai + "");

			baiduMap.addOverlay(markerOptions);
			overlays.add(markerOptions);
			if (centerPoint == null) {
				centerPoint = new LatLng(latlng.latitude, latlng.longitude);

				handler.sendEmptyMessage(292);
			}
			centerPoint = new LatLng(latlng.latitude, latlng.longitude);
		}
	}

	/**
	 * i is the record index from the marker's zIndex and h the bubble height; if records has
	 * shrunk since the build, records.get(i) throws and the handler's catch drops the popup. The
	 * return value is always false.
	 */
	private boolean showInfoPopup(Marker marker, int i, int h) {

		View infoPopup = LayoutInflater.from(getActivity()).inflate(R.layout.tracker_map_popwindow, null);

		TextView timeTv = (TextView) infoPopup.findViewById(R.id.tracker_id_time);
		TextView eventTv = (TextView) infoPopup.findViewById(R.id.tracker_id_event);
		TextView locTv = (TextView) infoPopup.findViewById(R.id.tracker_id_loc);
		ImageView cancelIv = (ImageView) infoPopup.findViewById(R.id.tracker_id_popview_cancel);
		LinearLayout infoLl = (LinearLayout) infoPopup.findViewById(R.id.tracker_id_poipop);

		LocationInfo markerLocItem = records.get(i);

		cancelIv.setOnClickListener(new InfoWindowHideListener(this));
		
		infoLl.setOnClickListener(new EmptyClickListener(this));

		if (markerLocItem.locationTime != null) {
			String itemDate =markerLocItem.locationTime;
			timeTv.setText(itemDate);
		}
		// Only time and address are shown; the event line is hidden.
		eventTv.setVisibility(View.GONE);
		locTv.setText(markerLocItem.address);
		
		LatLng pos = marker.getPosition();
		infoWindow = new InfoWindow(infoPopup, pos, -h);
		baiduMap.showInfoWindow(infoWindow);
		return false;
	}

	/**
	 * 处理名称索引字母
	 * 
	 * @param items
	 */
	private ArrayList<LocationInfo> assignIndexLetters(ArrayList<LocationInfo> items) {
		// Writes the upper-cased first letter of nameSpell into remark, or "#" when it is not A to
		// Z: "zhang" gives "Z", "3d" gives "#", and a null or empty spelling leaves "" which also
		// ends as "#". The list is changed in place and returned.
		for (int i = 0; i < items.size(); i++) {
			String name = items.get(i).nameSpell;
			String alpha = "";
			if (name != null && name.length() > 0) {
				alpha = name.substring(0, 1).toUpperCase();
			}

			if (alpha.matches("[A-Z]")) {
				items.get(i).remark = alpha.toUpperCase();
			} else {
				items.get(i).remark = "#";
			}
		}

		return items;
	}

	/**
	 * Needs rootView, so onCreateView calls it after inflating.
	 */
	private void bindZoomButtons() {
		zoomInButton = (ImageButton) rootView.findViewById(R.id.zoomin);
		zoomOutButton = (ImageButton) rootView.findViewById(R.id.zoomout);

		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A button turns itself off only when clicked at the limit, and a zoom step turns the
		// opposite button back on: at maximum zoom, a zoomin click does not zoom and only disables
		// itself.
		switch (v.getId()) {
		case R.id.zoomin:
			float currentZoom = baiduMap.getMapStatus().zoom;

			if (currentZoom < baiduMap.getMaxZoomLevel()) {
				MapStatusUpdate zoomInMapStatusUpdate = MapStatusUpdateFactory.zoomIn();
				baiduMap.animateMapStatus(zoomInMapStatusUpdate);
				zoomOutButton.setEnabled(true);
			} else {
				zoomInButton.setEnabled(false);
			}
			break;
		case R.id.zoomout:
			currentZoom = baiduMap.getMapStatus().zoom;
			if (currentZoom > baiduMap.getMinZoomLevel()) {
				MapStatusUpdate zoomOutMapStatusUpdate = MapStatusUpdateFactory.zoomOut();
				baiduMap.animateMapStatus(zoomOutMapStatusUpdate);
				zoomInButton.setEnabled(true);
			} else {
				zoomOutButton.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tracker_yuangong_map_fragment, null);

		handler = new MapHandler(this);
		nameCountMap = new HashMap<String, Integer>();
		provinceCountMap = new HashMap<String, Integer>();
		recordIndexMap = new HashMap<LocationInfo, Integer>();

		otherRecords = new ArrayList<LocationInfo>();
		typeTwoRecords = new ArrayList<LocationInfo>();
		// records starts as the manager's items plus its selected record, whereas updateRecords
		// leaves the selected record out.
		records = new ArrayList<LocationInfo>();
		trackerManager = TrackerDataManager.getInstance();
		records.clear();
		records.addAll(trackerManager.getItems());
		records.add(trackerManager.getSelected());
		
		// Both need rootView; initMap also needs handler and the maps above, since its map-load
		// callback reaches addMarkersToMap.
		bindZoomButtons();
		initMap();

		return rootView;
	}

	private void initMap() {

		mapView = (MapView) rootView.findViewById(R.id.tracker_baidu_map);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Starting zoom 9 falls in the 7 to 10 tier; zoomLevel is set to match so the first
		// MapStatusListener comparison starts from that tier.
		MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(9);
		zoomLevel = 9;
		baiduMap.setMapStatus(zoomTo);
		baiduMap.getUiSettings().setZoomGesturesEnabled(true);
		baiduMap.setMyLocationEnabled(false);

		baiduMap.setOnMapClickListener(new MapClickListener2(this));
		// 显示地图比例尺（显示）
		mapView.showScaleControl(true);

		// Markers are first handled once the map reports loaded; that callback also installs the
		// status listener.
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	/**
	 * Forwards the step to mapView before the fragment's own; any exception, including one from
	 * super, is swallowed, as in onPause and onResume.
	 */
	@Override
	public void onDestroy() {
		try {
			if (mapView != null) {
				mapView.onDestroy();
			}
			super.onDestroy();
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		try {
			if (mapView != null) {
				mapView.onPause();
			}

			super.onPause();
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		try {
			if (mapView != null) {
				mapView.onResume();
			}

			super.onResume();
		} catch (Exception e) {
		}
	}

}
