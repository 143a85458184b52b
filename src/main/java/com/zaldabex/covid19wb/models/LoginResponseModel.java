package com.zaldabex.covid19wb.models;

/**
 * The login endpoint's answer, which has only the common fields.
 */
public class LoginResponseModel extends CommonResponseModel {
}
