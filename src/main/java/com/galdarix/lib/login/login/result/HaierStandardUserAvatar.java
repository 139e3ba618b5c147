/*
 * Holds the response that ServiceApi.getUserAvatar deserializes: a success flag, a list of strings
 * under result and an error message, exposed by plain getters and setters and Serializable.
 */
package com.galdarix.lib.login.login.result;

import java.io.Serializable;
import java.util.List;

public class HaierStandardUserAvatar implements Serializable{

    private boolean success;
    private List<String> result;
    private String error;

    public String getError () {
        return error;
    }

    public void setError (String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

}
