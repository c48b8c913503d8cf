package com.oblenix.ice.frame.common;

import java.util.regex.Pattern;

/**
 * 报文格式
 */
public class Patterns {
	/**
	 * BIZ进程响应报文：rescode:<响应码>{<描述>}
	 */
	public static final Pattern p_res = Pattern.compile("rescode:(-?\\d+)\\{(.*)\\}");
}
