package com.talrazo.plus.client.util;

/**
 * The server's settings for holding back agent uploads: whether every upload is delayed, how many
 * zips an agent may hold in its buffer before it is told to wait, and for how many seconds.
 */
public class ServerOpsConfig {
	private boolean forceDcPushDelay;
	private int dcPushZipsCountLimit;
	private int dcPushDelayIntervalInSecs;

	public ServerOpsConfig(boolean forceDcPushDelay, int dcPushZipsCountLimit, int dcPushDelayIntervalInSecs) {
		this.forceDcPushDelay = forceDcPushDelay;
		this.dcPushZipsCountLimit = dcPushZipsCountLimit;
		this.dcPushDelayIntervalInSecs = dcPushDelayIntervalInSecs;
	}

	public boolean isForceDcPushDelay() {
		return forceDcPushDelay;
	}

	public int getDcPushZipsCountLimit() {
		return dcPushZipsCountLimit;
	}

	public int getDcPushDelayIntervalInSecs() {
		return dcPushDelayIntervalInSecs;
	}
}
