/*
 * Model class with no fields or methods; it carries no data.
 */
package com.zalvinix.slble.model.care;

public class CareInfo {
}
