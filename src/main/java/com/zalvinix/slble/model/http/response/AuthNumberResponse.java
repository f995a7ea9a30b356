/*
 * Response carrying an account, device id, number and expiration time, all as strings, including
 * the number and the time.
 */
package com.zalvinix.slble.model.http.response;

 public class AuthNumberResponse {
        /**
         * user_account : 65539
         * device_id : string
         * number : 12345678
         * expiration_time : 2018 - 06 - 01 16:22: 12
         */

        public String user_account;
        public String device_id;
        public String number;
        public String expiration_time;
    }
