/*
 * Request body for the latest-device-version call, holding fixed requester-type and version
 * strings that Gson writes under their field names.
 */
package com.dranotor.bookflight.models.version;

public class Device {
    public String RequesterType = "5";
    public String CurrentVersion = String.valueOf(11800);

}
