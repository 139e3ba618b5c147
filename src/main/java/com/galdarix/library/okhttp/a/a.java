package com.galdarix.library.okhttp.a;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** The SDK's DNS lookup (an okhttp Dns): every address of a host, through the system resolver. */
public class a {
    public List<InetAddress> a(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
