/*
 * Request body with account, Id, date and a diary holding an EmptyObj.
 */
package com.zalvinix.slble.model.http;

public class CustomRequest {

    public String user_account;
    public int Id;
    public String date;
    public EmptyObj diary;
}
