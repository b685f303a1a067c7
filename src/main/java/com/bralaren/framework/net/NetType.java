/*
 * Network kind with a fixed int code: None 0, Mobile 1, Wifi 2.
 */
package com.bralaren.framework.net;

public enum NetType {
	None(0), Mobile(1), Wifi(2);

	private final int mValue;

	NetType(int value) {
		mValue = value;
	}

	public int value() {
		return mValue;
	}
}
