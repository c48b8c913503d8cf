// Calls the library's four jobs and prints what each returns.
// After mvn -B package, with the BIZ process (or stubs/BizServer.java) running: java -cp target/classes example/Example.java
import com.oblenix.ice.datatrans.interf.I_DataTransmission;
import com.oblenix.ice.datatrans.interf.ImpTransDataDefault;
import com.oblenix.ice.datatrans.interf.Location;

import java.util.Date;

public class Example {
	public static void main(String[] args) {
		I_DataTransmission trans = new ImpTransDataDefault();
		Location home = new Location(116.40, 39.90, "东城区东长安街1号", "110101");
		Location hospital = new Location(116.41, 39.91, "东城区帅府园1号", "110101");
		System.out.println(trans.transTelData("13800138000", new Date(), 42, "个人"));
		System.out.println(trans.transCallData("13800138000", home, 42L));
		// Against stubs/BizServer.java this prints 13800138000, because the stub looks up archive
		// ID 42 among the user IDs that transTelData registered above.
		System.out.println(trans.getCenterTelForPatient(42));
		System.out.println(trans.orderAmbulance("北京", "急救中心", new Date(), home, hospital, "胸痛", "13800138000", "无"));
	}
}
