package com.oblenix.ice.datatrans.interf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ImpTransDataDefaultTest {
	private final I_DataTransmission trans = new ImpTransDataDefault();
	/**
	 * Overwritten by every serve, so it holds the request text of the latest call only.
	 */
	private String request;

	/** Listens as the BIZ process on 127.0.0.1:1001 for one request, keeps it in request, answers and closes. */
	private Object serve(final String answer, Callable<Object> job) throws Exception {
		// Bound before job runs, so the client finds a listener; closed on return, so later calls
		// in a test find none.
		try (ServerSocket server = new ServerSocket(1001, 1, InetAddress.getByName("127.0.0.1"))) {
			FutureTask<String> biz = new FutureTask<>(() -> {
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					ByteArrayOutputStream req = new ByteArrayOutputStream();
					byte[] buf = new byte[128];
					int len;
					do {
						len = in.read(buf);
						// read returns -1 at end of stream, and clamping that to 0 keeps write
						// from throwing.
						req.write(buf, 0, Math.max(len, 0));
					} while (len == buf.length);
					socket.getOutputStream().write(answer.getBytes("UTF-8"));
					return req.toString("UTF-8");
				}
			});
			new Thread(biz).start();
			Object result = job.call();
			// Waits at most 5 seconds for the request; if the client never connects, this throws.
			request = biz.get(5, TimeUnit.SECONDS);
			return result;
		}
	}

	@Test
	public void transCallDataSendsPatientPhoneAndLocation() throws Exception {
		Location location = new Location(116.5, 39.9, " 东街1号 ", "110101");
		assertEquals(true, serve("rescode:0{ok}", () -> trans.transCallData(" 13800138000 ", location, 7L)));
		assertEquals("reqtype:downPatient{档案id=7|电话=13800138000|经度=116.5|纬度=39.9|位置描述=东街1号|行政区划=110101}",
				request);
		// A null location and a null ID leave their fields out of the request.
		serve("rescode:0{ok}", () -> trans.transCallData("13800138000", null, null));
		assertEquals("reqtype:downPatient{电话=13800138000}", request);
		assertEquals(false, trans.transCallData("1", null, null));
	}

	@Test(timeout = 5000)
	public void transTelDataSendsUserAndEndsRequestsOf128Bytes() throws Exception {
		assertEquals(true, serve("rescode:0{ok}", () -> trans.transTelData(" 010-1 ", new Date(1000L), 9L, "机构")));
		assertEquals("reqtype:freshTelTable{电话=010-1|注册时间=1000|用户ID=9|用户类型=机构}", request);
		// In UTF-8 the fixed text is 78 bytes, with each Chinese character taking 3, so 50 x make
		// 128.
		String type = new String(new char[50]).replace('\0', 'x'); // makes the request 128 bytes long
		serve("rescode:0{ok}", () -> trans.transTelData("010-1", new Date(1000L), 9L, type));
		assertEquals(true, request.endsWith("\r\n"));
	}

	@Test
	public void getCenterTelForPatientReturnsDescribeOr120() throws Exception {
		assertEquals("010-1", serve("rescode:0{010-1}", () -> trans.getCenterTelForPatient(5L)));
		assertEquals("reqtype:getCenterTelForPatient{档案ID=5}", request);
		assertEquals("120", serve("no answer code", () -> trans.getCenterTelForPatient(5L)));
		assertEquals("120", trans.getCenterTelForPatient(5L));
	}

	@Test
	public void orderAmbulanceReturnsStatusOrUploadFailed() throws Exception {
		Location meet = new Location(1.5, 2.5, "甲", "1");
		Location target = new Location(3.5, 4.5, "乙", "2");
		Callable<Object> order = () -> trans.orderAmbulance("城", "中心", new Date(2000L), meet, target, "胸痛", "110", "无");
		assertEquals("已受理 单号1", serve("rescode:0{已受理 单号1}", order));
		assertEquals("reqtype:orderAmbulance{city=城|center=中心|meettime=2000|meetaddr=甲|meetjd=1.5|meetwd=2.5"
				+ "|targetaddr=乙|targetjd=3.5|targetwd=4.5|describe=胸痛|telphone=110|remark=无}", request);
		assertEquals("上传失败", order.call());
	}
}
