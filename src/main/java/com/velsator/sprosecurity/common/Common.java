package com.velsator.sprosecurity.common;

import com.velsator.sprosecurity.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State shared across screens: the last snapshot of the settings and the collected app list.
 */
public class Common {
	public static Map<String, ?> preferencesMap;
	/** Replaced whole by AppInfoCollectorAsyncTask, never changed in place. */
	public static volatile List<AppInfo> appInfoList = new ArrayList<AppInfo>();
}
