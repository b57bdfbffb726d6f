// Stand-in for the DoFit band SDK (com.bravefen.device.dofit, not served): the alert categories that
// the app writes to the band.
package com.bravefen.device.dofit.enums;

public enum ANSCategoryCode {
    MASTER_REPLY,
    MEDICINE,
    NO_SMOKE,
    NOTE
}
