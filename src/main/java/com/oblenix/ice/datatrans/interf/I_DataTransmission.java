package com.oblenix.ice.datatrans.interf;

import java.util.Date;

/**
 * 传输器
 */
public interface I_DataTransmission {
	
	/**
	 * 传输呼叫数据
	 */
	public boolean transCallData(
			String telphone,
			Location location,
			Long patientid
			);
	
	/**
	 * 传输用户数据（用于座席记录机构客户信息表）
	 */
	public boolean transTelData(
			String telphone,
			Date regTime,
			long userID,
			String usertype
			);
	
	/**
	 * 根据ID，获得绑定的固化电话
	 */
	public String getCenterTelForPatient(long patientID);
	

	/**
	 * 发起调派请求
	 * 返回调派状态
	 */
	public String orderAmbulance(
			String city,
			String center,
			Date meettime,
			Location meetlocation,
			Location targetlocation,
			String describe,
			String telphone,
			String remark);
}
