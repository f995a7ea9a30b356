/*
 * Declares no fields or methods; instances carry no data of their own.
 */
package com.zalvinix.slble.model.user;

public class UserBodyAbnormal {
}
