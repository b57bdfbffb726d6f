/*
 * Tests for DFGattAttributes: name lookup by short and full UUID, the UUID-existence check, the
 * table size, and conversion between the 16-bit and 128-bit UUID forms.
 */
package com.bravefen.device.dofit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

public class DFGattAttributesTest {

    /**
     * The full form of the standard Battery Level UUID 2a19, built on the Bluetooth base UUID.
     */
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    @Test
    public void looksUpNamesByShortAndFullUuid() {
        assertEquals("Battery Level", DFGattAttributes.lookup("2a19", "?"));
        assertEquals("Battery Level", DFGattAttributes.lookup(BATTERY_LEVEL, "?"));
        // Lookup by short UUID is case-sensitive, so uppercase hex misses and the default comes
        // back.
        assertEquals("?", DFGattAttributes.lookup("2A19", "?"));
        // This descriptor constant has no name entry, so the default is returned.
        assertEquals("?", DFGattAttributes.lookup(DFGattAttributes.CLIENT_CHARACTERISTIC_CONFIG, "?"));
        assertTrue(DFGattAttributes.isUUIDExist(BATTERY_LEVEL));
        assertFalse(DFGattAttributes.isUUIDExist(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")));
        assertEquals(31, DFGattAttributes.getMaxCount());
    }

    @Test
    public void convertsBothWays() {
        String full = DFGattAttributes.conver128UUID(DFGattAttributes.BATTERY_LEVEL);

        assertEquals(BATTERY_LEVEL.toString(), full);
        assertEquals("2a19", DFGattAttributes.convert16UUID(full));
        assertEquals("2a19", DFGattAttributes.convert16UUID(BATTERY_LEVEL));
        // Unlike lookup, compareUUID accepts the uppercase short form.
        assertTrue(DFGattAttributes.compareUUID(BATTERY_LEVEL, "2A19"));
        assertFalse(DFGattAttributes.compareUUID(BATTERY_LEVEL, "180f"));
    }
}
