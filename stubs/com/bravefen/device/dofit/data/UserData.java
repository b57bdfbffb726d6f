// Stand-in for the DoFit band SDK (com.bravefen.device.dofit, not served): a data type named by DFClient
// and BandBaseListener. None of its members is called, so it has none.
package com.bravefen.device.dofit.data;

public class UserData {
}
