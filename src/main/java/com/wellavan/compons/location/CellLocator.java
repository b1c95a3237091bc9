/*
 * Reads the phone's current serving cell from TelephonyManager and turns it into a CellInfo,
 * taking a GSM or CDMA path by the runtime type of the CellLocation. One shared instance comes
 * from getInstance. getCellInfo keeps the country and network codes it works out in instance
 * fields, so a value found on one call stays for later calls that cannot read a new one. A missing
 * service, a missing location, a negative CDMA base station id or any other location type gives
 * null.
 */
package com.wellavan.compons.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;

/**
 * 基站定位
 * 
 * 
 */
public class CellLocator {
	private TelephonyManager telephony;
	private GsmCellLocation gsmLocation;
	private CdmaCellLocation cdmaLocation;
	private int locationAreaCode;
	private String mobileCountryCode;
	private String mobileNetworkCode;
	private ArrayList<CellInfo> cellInfos = new ArrayList<CellInfo>();

	private static CellLocator instance;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized CellLocator getInstance() {
		if (instance == null) {
			instance = new CellLocator();
		}
		return instance;
	}
	
	/**
	 * 获取基站信息
	 *
	 * @return 当前CID信息
	 */
	public CellInfo getCellInfo(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony == null) {
			return null;
		}
		CellLocation.requestLocationUpdate();
		CellInfo cellInfo = new CellInfo();
		CellLocation cellLocation = telephony.getCellLocation();
		if (cellLocation == null) {
			return null;
		} else if (cellLocation instanceof GsmCellLocation) {
			gsmLocation = (GsmCellLocation) cellLocation;
			locationAreaCode = gsmLocation.getLac();
			String provider = "";
			if(telephony != null){
				provider = telephony.getNetworkOperator();
			}
			if (provider != null) {
				// The operator string is the country code followed by the network code, so "12345"
				// gives country "123" and network "45"; shorter strings leave the earlier field
				// values in place.
				if(provider.length() >= 3){
					mobileCountryCode = provider.substring(0, 3);
				}
				if(provider.length() >= 5){
					mobileNetworkCode = provider.substring(3, 5);
				}
			}
			if (mobileCountryCode == null || "".equals(mobileCountryCode)) {
				mobileCountryCode = "460";
			}
			if (mobileNetworkCode == null || "".equals(mobileNetworkCode)) {
				// With no network code, the two digits after a leading 460 in the subscriber id
				// are used instead.
				String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
				if (imsi != null && imsi.startsWith("460")) {
					mobileNetworkCode = imsi.substring(3, 5);
				}  
			}
			cellInfo.cellId = gsmLocation.getCid();
			cellInfo.countryCode = mobileCountryCode;
			cellInfo.networkCode = mobileNetworkCode;
			cellInfo.areaCode = locationAreaCode;
			cellInfo.radioType = "gsm";
		} else if (cellLocation instanceof CdmaCellLocation) {
			cdmaLocation = (CdmaCellLocation) cellLocation;
			int cdmaSid = cdmaLocation.getSystemId();
			int cdmaCid = cdmaLocation.getBaseStationId();
			int cdmaNid = cdmaLocation.getNetworkId();
			if (cdmaCid < 0) {
				return null;
			}
			// Replaces the CellInfo made above; for CDMA the area code is the network id and the
			// network code is the system id.
			cellInfo = new CellInfo();
			cellInfo.cellId = cdmaCid;
			cellInfo.areaCode = cdmaNid;
			String numberic = "";
			if(telephony != null){
				numberic = telephony.getNetworkOperator();
			}
			if (numberic != null && numberic.length() >= 3) {
				mobileCountryCode = numberic.substring(0, 3);
			}
			// The CDMA result's country code is always 460, whatever the operator string held.
			mobileCountryCode = "460";
			cellInfo.countryCode = mobileCountryCode;
			cellInfo.networkCode = String.valueOf(cdmaSid);
			cellInfo.radioType = "cdma";
		} else {
			return null;
		}
		return cellInfo;
	}
}
