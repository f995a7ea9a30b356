/* Stand-in for OkSocket's IPulseSendable (library not served): the heartbeat package. */
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
