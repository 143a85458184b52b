package com.zaldabex.covid19wb.models;

/**
 * The answer every endpoint gives: whether the API key was accepted, whether the call succeeded,
 * and the server's message.
 */
public class CommonResponseModel {

    /**
     * Boxed: a field absent from the answer stays null. Compare with Boolean.TRUE.equals instead
     * of unboxing, which would throw on null.
     */
    private Boolean status;
    private Boolean validKey;
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getValidKey() {
        return validKey;
    }

    public void setValidKey(Boolean validKey) {
        this.validKey = validKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
