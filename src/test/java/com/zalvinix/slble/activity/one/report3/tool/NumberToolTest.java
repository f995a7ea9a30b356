/*
 * Plain JUnit checks of NumberTool: status words per kind of figure, status colours, reading
 * unsigned bytes, the reversed stage mapping and one-decimal text.
 */
package com.zalvinix.slble.activity.one.report3.tool;

import static org.junit.Assert.assertEquals;

import com.zalvinix.slble.activity.one.report3.model.TipStatusType;

import org.junit.Test;

/** The wording, colours and number rules the report pages rest on. */
public class NumberToolTest {

    @Test
    public void statusWordsFollowTheKindOfFigure() {
        // The same code reads differently per kind: 1 is abnormal by default but high for
        // pressure, and the AHI kind has levels up to 3.
        assertEquals("正常", NumberTool.getWordStatus(0, TipStatusType.DEFAULT));
        assertEquals("异常", NumberTool.getWordStatus(1, TipStatusType.DEFAULT));
        assertEquals("偏低", NumberTool.getWordStatus(-1, TipStatusType.PRESSURE));
        assertEquals("偏高", NumberTool.getWordStatus(1, TipStatusType.PRESSURE));
        assertEquals("中度", NumberTool.getWordStatus(2, TipStatusType.AHI));
        assertEquals("重度", NumberTool.getWordStatus(3, TipStatusType.AHI));
        assertEquals(NumberTool.COLOR_NORMAL, NumberTool.getColorStatus(0));
        assertEquals(NumberTool.COLOR_ABNORMAL, NumberTool.getColorStatus(-1));
    }

    @Test
    public void bytesAreUnsignedStagesReverseAndOneDecimalRounds() {
        // -56 is the byte 0xC8, which reads unsigned as 256 - 56 = 200.
        assertEquals(200, NumberTool.getUnsignedByte((byte) -56));
        // Stage bytes map in reverse, 1 to 4 and 4 to 1; an unmapped 9 gives 0.
        assertEquals(4, NumberTool.getStatus((byte) 1));
        assertEquals(1, NumberTool.getStatus((byte) 4));
        assertEquals(0, NumberTool.getStatus((byte) 9));
        // Rounds to one decimal, so 5.26 becomes "5.3", and a whole 12 keeps its ".0".
        assertEquals("5.3", NumberTool.txOne(5.26f));
        assertEquals("12.0", NumberTool.txOne(12f));
    }
}
