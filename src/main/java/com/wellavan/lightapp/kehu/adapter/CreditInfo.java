/*
 * Holds one registration record as plain public strings, plus lists of partners, employees and
 * branches. The three nested subclasses add nothing to CreditParty, so every entry is just a name
 * and a detail, and any entry fits any of the lists.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * A company's business registration record, as the credit search finds it.
 */
public class CreditInfo implements Serializable {

	public String id;
	public String creditId;
	public String name;


	/**
	 * The outer class and every nested class are Serializable, so a whole record, lists included,
	 * can be passed in an Intent.
	 */
	public static class CreditParty implements Serializable {
		public String name;
		public String detail;
	}


	public static class CreditBranch extends CreditParty {
	}


	public static class CreditEmployee extends CreditParty {
	}


	public static class CreditPartner extends CreditParty {
	}

	public String postCode;
	public String website;
	public String telephone;
	public String post;
	public String tel;
	public String person;
	public String status;
	public String operName;
	public String econKind;
	public String endDate;
	public String scope;
	public String belongOrg;
	public String addresses;
	public String startDate;
	public String registCapi;
	public String dataDescription;
	public String dataKeyword;
	public String dataUrl;
	/**
	 * These lists have no default and stay null until filled.
	 */
	public java.util.ArrayList<CreditParty> partners;
	public java.util.ArrayList<CreditParty> employees;
	public java.util.ArrayList<CreditParty> branches;
}
