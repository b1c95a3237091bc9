/*
 * Plain holder for one serving-cell reading that CellLocator fills; toString prints it on one
 * CRLF-ended line without the signal fields.
 */
package com.wellavan.compons.location;

public class CellInfo {
	public int areaCode;// GSM的 LAC，CDMA的 NID
	/**
	 * Stays -1 until a cell id is set.
	 */
	public int cellId = -1;// GSM的 CID，CDMA的 BID
	public String countryCode = "";
	public String networkCode = "";
	public String radioType = "";
	public float signalLevel = 0;
	public float signalQuality = 0;

	@Override
	public String toString() {
		return "  cellId:" + cellId + "  CountryCode:" + countryCode
				+ "  NetworkCode:" + networkCode + "  AreaCode :" + areaCode
				+ "  radioType :" + radioType + "\r\n";
	}
}
