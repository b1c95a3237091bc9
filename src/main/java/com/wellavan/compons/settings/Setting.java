package com.wellavan.compons.settings;

public class Setting {
	protected int type;
	protected boolean enabled = true;
	protected int level;
	public boolean locked = false;
	
	public Setting(int type) {
		this.type = type;
	}

	public void setLevel(int level){
		this.level = level;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * The base setting accepts no parameter. Subclasses may override this to claim some.
	 */
	public boolean accepts(String param) {
		return false;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Whether the reply was received and accepted; the same flag as isEnabled.
	 */
	public boolean isSuccess() {
		return enabled;
	}
}
