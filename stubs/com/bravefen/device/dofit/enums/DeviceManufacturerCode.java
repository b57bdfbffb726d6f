// Stand-in for the DoFit band SDK (com.bravefen.device.dofit, not served): an enum named by DFClient.
// None of its values is used, so it has none.
package com.bravefen.device.dofit.enums;

public enum DeviceManufacturerCode {
}
