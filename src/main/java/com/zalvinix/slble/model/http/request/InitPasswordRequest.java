/*
 * Request body with user id, new password and encrypt_flag defaulting false.
 */
package com.zalvinix.slble.model.http.request;

public class InitPasswordRequest {
    public int id;
    public String password;
    public boolean encrypt_flag = false;
}
