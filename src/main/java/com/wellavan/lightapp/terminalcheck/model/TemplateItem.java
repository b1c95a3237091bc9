/*
 * Holds one template row shown by CheckProcessActivity; templateName and formId are passed on when
 * the row is opened.
 */
package com.wellavan.lightapp.terminalcheck.model;

import java.io.Serializable;

/**
 * A terminal check template and its form; executed is "1" once filled in.
 */
public class TemplateItem implements Serializable {
	public String templateId = "";
	public String templateName = "";
	public String formId = "";
	public String executed = "";
}
