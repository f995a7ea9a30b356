/*
 * Request body with user id, old password and new password.
 */
package com.zalvinix.slble.model.http.request;

public class ResetPasswordRequest {
      public    int id;
      public    String old_password;
       public   String password;
}
