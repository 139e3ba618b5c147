/*
 * Carries one QR code string for QR code binding, set through the Builder and copied by the
 * private constructor together with the base trace node and timeout.
 */
package com.galdarix.uhome.usdk.bind;

/**
 * bind info base qrcode
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class QRCodeBindInfo extends BaseBindInfo {

    public static final class Builder extends BaseBindInfo.BaseBindInfoBuilder<Builder> {

        private String mQRCode;

        public Builder() {
            super();
            mQRCode = null;
        }

        /**
         * Copies only the code; trace node and timeout are not carried over.
         */
        public Builder(QRCodeBindInfo qrCodeBindInfo) {
            super();
            mQRCode = qrCodeBindInfo.mQRCode;
        }

        /**
         * Kept as given, with no trimming or checks.
         */
        public Builder code(String code) {
            this.mQRCode = code;
            return this;
        }

        public QRCodeBindInfo build() {
            return new QRCodeBindInfo(this);
        }

    }

    private QRCodeBindInfo(Builder builder) {
        super(builder.mCsNode, builder.mTimeout);
        mQRCode = builder.mQRCode;
    }

    private String mQRCode;

    public String getQRCode() {
        return mQRCode;
    }

}
