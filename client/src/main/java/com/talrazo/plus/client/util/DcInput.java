package com.talrazo.plus.client.util;

/**
 * One DC file taken from an uploaded zip: its text, its name and the time its name carries.
 */
public class DcInput {
	private String data;
	private String fileName;
	private Long dcTime;

	public DcInput(String data, String fileName, Long dcTime) {
		this.data = data;
		this.fileName = fileName;
		this.dcTime = dcTime;
	}

	public String getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}

	public Long getDcTime() {
		return dcTime;
	}
}
