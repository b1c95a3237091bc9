/*
 * Base request whose integer code tells NetworkApi which response parser to build.
 */
package com.wellavan.lightapp.terminalcheck.net;

import com.wellavan.compons.settings.ResultHolder;

public class TerminalCheckRequest extends ResultHolder {

	public TerminalCheckRequest(int code) {
		super(code);
	}
	
}
