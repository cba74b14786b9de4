package com.talrazo.plus.client.util.enums;

/**
 * Size limits for what agents send: a request body read by S247Util.getDataFromRequest, in bytes,
 * and one DC file in an uploaded zip, in characters.
 */
public enum PlusOperationsConfig {
	DEFAULT(1024 * 1024),
	INPUTSTREAM_JSON(2 * 1024 * 1024),
	DATA_COLLECTION_FILE(5 * 1024 * 1024);

	private long maxSize;

	PlusOperationsConfig(long maxSize) {
		this.maxSize = maxSize;
	}

	public long getMaxSize() {
		return maxSize;
	}
}
