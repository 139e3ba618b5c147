/*
 * Replacement for BGAQRCode's BarcodeType: which codes a scan decodes.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION
}
