package com.oblenix.ice.datatrans.interf;

import com.oblenix.ice.frame.common.LogManager;
import com.oblenix.ice.frame.common.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.regex.Matcher;

public class ImpTransDataDefault implements I_DataTransmission{
	/**
	 * BIZ进程网络地址
	 */
	private static InetSocketAddress coreAddress = new InetSocketAddress("127.0.0.1", 1001);

	@Override
	public boolean transCallData(String telphone, Location location, Long patientid) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype:downPatient{");
		//档案id
		if(patientid != null)
		sb.append("档案id="+patientid+"|");
		//电话
		sb.append("电话="+telphone.trim());
		//地址
		if(location != null){
			// The leading "|" separates the location block from the phone value.
			sb.append("|经度="+location.getLongitude()+"|");
			sb.append("纬度="+location.getLatitude()+"|");
			sb.append("位置描述="+location.getDescribe().trim()+"|");
			sb.append("行政区划="+location.getArea());
		}
		sb.append("}");
		String msg = sb.toString();
		// True only when a reply matching the response pattern arrived; the response code is
		// logged but not checked.
		return sendMessage(msg, coreAddress) != null;
	}

	@Override
	public String orderAmbulance(
			String city,
			String center,
			Date meettime,
			Location meetlocation,
			Location targetlocation,
			String describe,
			String telphone,
			String remark) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype:orderAmbulance{");
		sb.append("city="+city);
		sb.append("|center="+center);
		// Sent as epoch milliseconds; all Date and Location arguments are dereferenced and must be
		// non-null.
		sb.append("|meettime="+meettime.getTime());
		sb.append("|meetaddr="+meetlocation.getDescribe());
		sb.append("|meetjd="+meetlocation.getLongitude());
		sb.append("|meetwd="+meetlocation.getLatitude());
		sb.append("|targetaddr="+targetlocation.getDescribe());
		sb.append("|targetjd="+targetlocation.getLongitude());
		sb.append("|targetwd="+targetlocation.getLatitude());
		sb.append("|describe="+describe);
		sb.append("|telphone="+telphone);
		sb.append("|remark="+remark);
		sb.append("}");
		String msg = sb.toString();
		String response = sendMessage(msg,coreAddress);
		if(response == null){
			// Returned in place of the dispatch status whenever sendMessage yields null.
			return "上传失败";
		}
		return response;
	}
	//发送信息至BIZ进程
	private String sendMessage(String msg, InetSocketAddress address )
	{
		Socket socket = new Socket();
		try {
			socket.connect(address);
			DataOutputStream output = new DataOutputStream(socket.getOutputStream());
			byte[] reqBytes = msg.getBytes("UTF-8");
			output.write(reqBytes);
			// For example, a 256-byte request is sent as 258 bytes.
			if (reqBytes.length % 128 == 0)
				output.write("\r\n".getBytes()); // 如果请求报文长度为128的倍数，结尾必须是换行回车
			output.flush();
			
			InputStream input = socket.getInputStream();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			// 接受响应报文
			byte[] rec = new byte[128];
			// Reads until read returns -1, so the reply is complete only after the server closes
			// its side.
			int len = input.read(rec);
			while(len > 0)
			{
				o.write(rec, 0, len);
				len = input.read(rec);
			}
			String res = o.toString("UTF-8");
			
			Matcher m = Patterns.p_res.matcher(res);
			if(m.find())
			{
				String responseCode = m.group(1);
				String describe = m.group(2);
				LogManager.writeWorkLog("msg = " + msg + "\r\n"
						+ " ResCode = " + responseCode + " Describe = " + describe);
				// Only group 2 is returned; group 1 goes to the work log.
				return describe;
			}
			else
			{
				LogManager.writeErrLog(
						new Exception("msg = " + msg + "\r\n"
								+ " response = " + res + "\r\n"
								+ " 响应报文格式错误！"));
			}
		} catch (IOException e) {
			LogManager.writeErrLog(e);
		} finally {
				try {
					socket.close();
				} catch (IOException e) {
					LogManager.writeErrLog(e);
					return null;
				}
		}
		return null;
	
	}

	@Override
	public boolean transTelData(String telphone, Date regTime, long userID, String usertype) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype:freshTelTable{");
		//电话
		sb.append("电话="+telphone.trim()+"|");
		//注册时间
		sb.append("注册时间="+regTime.getTime()+"|");
		//用户ID
		sb.append("用户ID="+userID+"|");
		sb.append("用户类型="+usertype+"}");
		String msg = sb.toString();
		return sendMessage(msg, coreAddress) != null;
	}

	@Override
	public String getCenterTelForPatient(long patientID) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype:getCenterTelForPatient{");
		sb.append("档案ID="+patientID+"}");
		String msg = sb.toString();
		String tel = sendMessage(msg,coreAddress);
		if(tel == null){
			// Fallback returned when the lookup gets no usable reply.
			return "120";
		}
		return tel;
	}
}
