/*
 * Has no fields, so it can stand in as an empty object.
 */
package com.zalvinix.slble.model.http;

public class EmptyObj {

}
