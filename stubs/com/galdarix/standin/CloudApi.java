/*
 * Stand-in server: the app's cloud API (the endpoints that ConnectService, FamilyService and UpCloudClient call), answering
 * from in-memory state built from what it is sent.
 */
package com.galdarix.standin;

public class CloudApi {

    public static void register(StandInHttp http) {
    }
}
