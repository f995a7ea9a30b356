/*
 * Builds the dialling-prefix choices for mainland China, Hong Kong and Macau, with mainland
 * preselected; each call returns a new list that callers may change.
 */
package com.zalvinix.slble.util.xpopup.tool;

import com.zalvinix.slble.util.xpopup.model.PhonePrefix;

import java.util.ArrayList;
import java.util.List;

public class DataCreator {

    public static List<PhonePrefix> PhonePrefixList() {
        List<PhonePrefix> phonePrefixList = new ArrayList<>();
        phonePrefixList.add(new PhonePrefix("+86","中国大陆", true));
        phonePrefixList.add(new PhonePrefix("+852", "中国香港", false));
        phonePrefixList.add(new PhonePrefix("+853", "中国澳门", false));
        return phonePrefixList;
    }
}
