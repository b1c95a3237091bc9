/*
 * Turns a credit search reply into paging numbers and a list of CreditInfo records. For each
 * credit_data entry it copies the ids and the baseinfo and data_source fields. It also builds
 * partner, employee and branch lists as CreditParty subclasses, each with a name and a detail. An
 * absent nested object or array leaves the related fields unset or the list empty rather than
 * failing.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;
import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.adapter.CreditInfo.CreditBranch;
import com.wellavan.lightapp.kehu.adapter.CreditInfo.CreditEmployee;
import com.wellavan.lightapp.kehu.adapter.CreditInfo.CreditParty;
import com.wellavan.lightapp.kehu.adapter.CreditInfo.CreditPartner;

public class CreditSearchResponse extends ApiResponse {
	
	public String code;
	public String message;
	
	public int count;
	public int curPage;
	public int totalPage;
	public ArrayList<CreditInfo> credits;

	public CreditSearchResponse() {
		super(116);
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			// When the reply lacks them, count defaults to 0, curPage to 1 and totalPage to 0.
			count = root.optInt("count", 0);
			curPage = root.optInt("curPage", 1);
			totalPage = root.optInt("totalPage", 0);
			JSONArray credit_data = root.optJSONArray("credit_data");
			// A fresh list is built on each call, so parse replaces earlier results; a missing
			// credit_data array leaves the list empty and parse still returns true.
			credits = new ArrayList<CreditInfo>();
			for( int i = 0; credit_data != null && i < credit_data.length(); i++ ){
				// getJSONObject throws when an element is not an object, which ends parsing with
				// false and leaves credits holding only the entries before it.
				JSONObject data = credit_data.getJSONObject(i);
				CreditInfo credit = new CreditInfo();
				credit.id = data.optString("id", "");
				credit.creditId = data.optString("credit_id", "");
				JSONObject ob_baseinfo = data.optJSONObject("baseinfo");
				// Without baseinfo, name, status, the dates and the other company fields keep
				// whatever values CreditInfo starts with.
				if( ob_baseinfo != null ){
					credit.name = ob_baseinfo.optString("name", "");
					credit.status = ob_baseinfo.optString("status", "");
					credit.operName = ob_baseinfo.optString("oper_name", "");
					credit.econKind = ob_baseinfo.optString("econ_kind", "");
					credit.endDate = ob_baseinfo.optString("end_date", "");
					credit.scope = ob_baseinfo.optString("scope", "");
					credit.belongOrg = ob_baseinfo.optString("belong_org", "");
					credit.addresses = ob_baseinfo.optString("addresses", "");
					credit.startDate = ob_baseinfo.optString("start_date", "");
					credit.registCapi = ob_baseinfo.optString("regist_capi", "");
				}
				JSONObject ob_ds = data.optJSONObject("data_source");
				if( ob_ds != null ){
					credit.dataDescription = ob_ds.optString("des", "");
					credit.dataKeyword = ob_ds.optString("keyword", "");
					credit.dataUrl = ob_ds.optString("url", "");
				}
				// 股东
				JSONArray partners_arr = data.optJSONArray("partners");
				ArrayList<CreditParty> partners = new ArrayList<CreditParty>();
				for( int j = 0; partners_arr != null && j < partners_arr.length(); j++ ){
					JSONObject object = partners_arr.getJSONObject(j);
					// Partners carry stock_type as their detail, employees carry job_title, and
					// branches get an empty detail, so one CreditParty list type serves all three.
					CreditParty partner = new CreditPartner();
					partner.name = object.optString("name", "");
					partner.detail = object.optString("stock_type", "");
					partners.add(partner);
				}
				credit.partners = partners;
				// 高管
				JSONArray employees_arr = data.optJSONArray("employees");
				ArrayList<CreditParty> employees = new ArrayList<CreditParty>();
				for( int j = 0; employees_arr != null && j < employees_arr.length(); j++ ){
					JSONObject object = employees_arr.getJSONObject(j);
					CreditParty employee = new CreditEmployee();
					employee.name = object.optString("name", "");
					employee.detail = object.optString("job_title", "");
					employees.add(employee);
				}
				credit.employees = employees;
				// 分支机构
				JSONArray branchs_arr = data.optJSONArray("branches");
				ArrayList<CreditParty> branches = new ArrayList<CreditParty>();
				for( int j = 0; branchs_arr != null && j < branchs_arr.length(); j++ ){
					JSONObject object = branchs_arr.getJSONObject(j);
					CreditParty branch = new CreditBranch();
					branch.name = object.optString("name", "");
					branch.detail = "";
					branches.add(branch);
				}
				credit.branches = branches;
				credits.add(credit);
			}

			// This line is reached only when every element was read; any JSONException prints its
			// trace and makes parse return false.
			success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
