/*
 * Lazily creates one shared DataRequest on first request, then returns it.
 */
package com.taltetix.first.util;

public class DataRequest {
	
	public static DataRequest dataRequest;
	
	public static DataRequest getDataRequest() {
		if (dataRequest == null) {
			dataRequest = new DataRequest();
		}
		return dataRequest;
	}
}
