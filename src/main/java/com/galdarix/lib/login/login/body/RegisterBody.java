/*
 * Carries the fields of a registration request as a serializable object. LoginModelImpl.register
 * builds it and passes it along with the stored token.
 */
package com.galdarix.lib.login.login.body;

import java.io.Serializable;

public class RegisterBody implements Serializable {

    private String phone_number;
    private String verification_code;
    /**
     * When built by register, holds the AES-encrypted password rather than the plain text.
     */
    private String password;
    /**
     * When built by register, holds the random AES key after RSA encryption, paired with the
     * password field.
     */
    private String sesame;

    public RegisterBody(String phone_number, String verification_code, String password, String sesame) {
        this.phone_number = phone_number;
        this.verification_code = verification_code;
        this.password = password;
        this.sesame = sesame;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getSesame() {
        return sesame;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setSesame(String sesame) {
        this.sesame = sesame;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
