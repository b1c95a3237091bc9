/*
 * Describes one server-defined form field as plain public values, with nothing computed. Text
 * attributes start empty, the numeric and boolean flags start at Java's defaults, and both option
 * lists start empty.
 */
package com.wellavan.lightapp.chexiao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellavan.base.model.SelectableItem;

/**
 * An extra field of a van-sale (or return) form as the server describes it: its code and label,
 * control and data type, flags, default value and, for select fields, its options.
 */
public class FormField implements Serializable {

	public String code = "";
	public String name = "";
	public String label = "";
	public String compId = "";
	public String type = "";
	public String controlType = "";
	public String dataType = "";
	public String sequence = "";
	public String defaultValue = "";
	public String defaultValueName = "";
	public String defaultName = "";
	public String length = "";
	public String max = "";
	public String pwidth = "";
	public String maxPic = "";
	public String picWidth = "";
	/**
	 * Defaults to 0 until set, which is separate from the text fields length and max.
	 */
	public int maxLength;
	public boolean hidden;
	/**
	 * Several flags come in pairs with near-identical names (required/isRequired, inner/isInner,
	 * readOnly/readonly, selectable/allowSelect). Each is a separate field, and nothing here keeps
	 * the two in step.
	 */
	public boolean required;
	public boolean isRequired;
	public boolean inner;
	public boolean isInner;
	public boolean readOnly;
	public boolean readonly;
	public boolean selectable;
	public boolean allowSelect;
	/**
	 * Two separate option lists, both starting empty, so code reading either one never gets null.
	 */
	public List<SelectableItem> options = new ArrayList<SelectableItem>();
	public List<SelectableItem> selectItems = new ArrayList<SelectableItem>();
}
