/*
 * Lists the four HTTP verbs a request can use; OpenApiManager sends only POST.
 */
package com.galdarix.uhome.upcloud.enums;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
