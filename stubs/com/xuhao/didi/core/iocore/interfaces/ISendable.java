/* Stand-in for OkSocket's ISendable (library not served): something that turns into the bytes to send. */
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
