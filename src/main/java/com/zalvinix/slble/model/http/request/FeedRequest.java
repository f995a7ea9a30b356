package com.zalvinix.slble.model.http.request;

public class FeedRequest {

    /**
     * user_account : 65537
     * feedback_content : You are app manager,you know
     */

    public String user_account;
    /**
     * user_account is a String even though the sample above shows a number.
     */
    public String feedback_content;
}
