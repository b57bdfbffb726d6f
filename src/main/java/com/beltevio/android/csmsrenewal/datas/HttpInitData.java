package com.beltevio.android.csmsrenewal.datas;

/**
 * The answer of the init requests (resources and codes); only its status is read.
 */
public class HttpInitData {
    public String status;
}
