/*
 * Builds one ViewPager page per customer, showing a title, a distance, an address, a detail area
 * that opens the customer screen and a navigate area. The click listeners read this adapter's
 * package-private context, customers, params and locationProvider when they fire, so all of these
 * must remain valid while pages are shown. The distance text comes either from the stored distance
 * or from a live calculation against the provider's current location. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt whenever the data set changes.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NearbyMapPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<CustomerInfo> customers;
    HashMap<String,String> params;
    /**
     * Queried when each page is built and when navigate is clicked. It may be null, in which case
     * the live distance is hidden and navigation does nothing.
     */
    LocationProvider locationProvider;

    private LayoutInflater inflater;
    private boolean showIndex = true;
    /**
     * When false, each page hides navigation and distance along with their separator lines.
     */
    public boolean naviEnabled = true;


    public void setCustomers(ArrayList<CustomerInfo> customers) {
        this.customers = customers;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public interface LocationProvider{
        public LocationInfo getLocation();
    }

    public NearbyMapPagerAdapter(Context context, ArrayList<CustomerInfo> customers, HashMap<String,String> params, LocationProvider locationProvider) {
        this.context = context;
        this.customers = customers;
        this.locationProvider = locationProvider;
        // Obtained once here and reused for every page.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.params = params;
    }

    public void setNaviEnabled(boolean naviEnabled) {
        this.naviEnabled = naviEnabled;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so new list contents show after setCustomers.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // attachToRoot is false because the page is added to the container explicitly at the end
        // of this method.
        View view = inflater.inflate(R.layout.cm_customernearbymap_item,
                container, false);
        assert view != null;
        CustomerInfo customerInfo = customers.get(position);

        TextView title = (TextView) view.findViewById(io.rong.imkit.R.id.title);
        TextView distance = (TextView) view.findViewById(R.id.distance);
        TextView address = (TextView) view.findViewById(R.id.address);
        RelativeLayout detail = (RelativeLayout) view.findViewById(R.id.detail);
        View contentVline = view.findViewById(R.id.content_v_line);
        View bottomVline = view.findViewById(R.id.bottom_v_line);

        // The listener stores the position rather than the customer, and resolves the customer
        // when it is clicked.
        detail.setOnClickListener(new CrcDetailClickListener(this, position));
        if(showIndex){
            title.setText(position+1+"."+customerInfo.name);
        }else{
            title.setText(customerInfo.name);
        }

        RelativeLayout navi = (RelativeLayout) view.findViewById(R.id.navi);

        if(naviEnabled){
            navi.setOnClickListener(new NavigateClickListener(this, customerInfo));
            if(showIndex){
                // With the index shown, the stored distance is used. The text is set even when it
                // is then hidden for Integer.MAX_VALUE or negative values.
                distance.setText(context.getString(R.string.from_you) + customerInfo.distance + "m");
                if(customerInfo.distance>=0 && customerInfo.distance!=Integer.MAX_VALUE){
                    distance.setVisibility(View.VISIBLE);
                }else{
                    distance.setVisibility(View.INVISIBLE);
                }
            }else{
                // Without the index, the distance is computed from the current location. It is
                // hidden when no location is available or the customer location has no comma.
                if(!(locationProvider != null && locationProvider.getLocation()!=null) || TextUtils.isEmpty(customerInfo.location) || !customerInfo.location.contains(",")){
                    distance.setVisibility(View.INVISIBLE);
                }else{
                    ArrayList<String> coords = CommonUtils.splitToList(customerInfo.location, ',');
                    // Both coordinate pairs are read in latitude, longitude order. A location such
                    // as "31.2,abc" would throw NumberFormatException here.
                    double meters = MapUtils.distanceBetween(Double.parseDouble(coords.get(0)), Double.parseDouble(coords.get(1)), 1, locationProvider.getLocation().getLatitude(), locationProvider.getLocation().getLongitude(), 1);
                    // The cast truncates the distance, so 152.8 metres shows as "152m".
                    distance.setText(context.getString(R.string.from_you) + (int)meters + "m");
                }
            }
        }else{
            navi.setVisibility(View.GONE);
            bottomVline.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
            contentVline.setVisibility(View.GONE);
        }

        // A stored locationAddress is shown directly. Otherwise a ReverseGeocodeTask is started
        // with the "lat,lng" string and the address view, and without coordinates the address is
        // left blank.
        if(TextUtils.isEmpty(customerInfo.locationAddress)){
            if(!TextUtils.isEmpty(customerInfo.location) && customerInfo.location.contains(",")){
                new ReverseGeocodeTask(address).execute(customerInfo.location);
            }else{
                address.setText("");
            }
        }else{
            address.setText(customerInfo.locationAddress);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so the view and the key are
        // compared directly.
        return view.equals(o);
    }

    /**
     * Only replaces the list. The caller must call notifyDataSetChanged to rebuild the pages.
     */
    public void setData(ArrayList<CustomerInfo> customers) {
        setCustomers(customers);
    }
}
