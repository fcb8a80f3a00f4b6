/*
 * Reports a "singlebook" statistics event with the given parameter map through StatisticsUtils,
 * using the context passed at construction.
 */
package com.tormedex.recharge;

import android.content.Context;

import utils.StatisticsUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 单本统计上报
 *
 */
public class UmengObserver implements Serializable {

	private transient Context mContext;

	public UmengObserver(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * msgObj 上报的参数
	 */
	public void upUmeng(Map<String, String> msgObj)

	{

		StatisticsUtils.onEvent(mContext, "singlebook", msgObj, 1);

	}

}
