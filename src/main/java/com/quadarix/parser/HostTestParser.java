/*
 * Reports success as soon as run is called without reading responseBody; getResult exposes the
 * stored code.
 */
package com.quadarix.parser;

import com.quadarix.model.BaseParser;
import com.quadarix.helper.StatsReporter;

public class HostTestParser extends BaseParser{
	private static HostTestParser instance = null;
	private String tag = "HostTestParser";	
	public static HostTestParser getInstance(){
		if(instance==null){
			instance = new HostTestParser();			
		}
		return instance;
	}
	/**
	 * Returns the code set by setResult, which is 2 after run.
	 */
	public int getResult(){
		return getResultCode();
	}
	@Override
	public void run() {
		//host and request are both ok, simply set as success
		setResult(2);
		StatsReporter.logDebug(tag, "host and request is ok");
	}
	}
