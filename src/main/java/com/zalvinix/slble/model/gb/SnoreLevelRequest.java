/*
 * Request body pairing a user id with a snore level.
 */
package com.zalvinix.slble.model.gb;

public class SnoreLevelRequest {
    public int user_id;
    public int snore_level;
}
