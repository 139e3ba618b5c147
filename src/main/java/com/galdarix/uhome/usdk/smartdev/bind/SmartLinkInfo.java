package com.galdarix.uhome.usdk.smartdev.bind;

/** The router a smart device is to join by SmartLink. */
public class SmartLinkInfo {
}
