/*
 * Class with no fields or methods.
 */
package com.zalvinix.slble.model.report;

public class ReportStatusStage {
}
