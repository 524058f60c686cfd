package com.tordevan.android.jiemi.data.domain.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J56/J57: the courier a seller picks by name goes to the server as its code, and comes back as a name. */
public class EShipTest {

	@Test
	public void courierNameAndCodeMapBothWays() {
		assertEquals("SF_Express", EShip.getEnumByName("顺丰快递").toString());
		assertEquals("顺丰快递", EShip.getNameByEnum("SF_Express"));
	}

	@Test
	public void unknownCourierFallsBackToOther() {
		assertEquals(EShip.OTHER, EShip.getEnumByName("火星快递"));
		assertEquals("其他物流公司", EShip.getNameByEnum("MARS"));
		assertEquals("其他物流公司", EShip.getNameByEnum(null));
	}
}
