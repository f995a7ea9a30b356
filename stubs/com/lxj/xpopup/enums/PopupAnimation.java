/* Stand-in for XPopup's PopupAnimation (library not served); the stand-in never animates. */
package com.lxj.xpopup.enums;

public enum PopupAnimation { NoAnimation }
