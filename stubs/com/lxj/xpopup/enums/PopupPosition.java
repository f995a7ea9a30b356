/* Stand-in for XPopup's PopupPosition (library not served): where an attach popup goes. */
package com.lxj.xpopup.enums;

public enum PopupPosition { Top }
