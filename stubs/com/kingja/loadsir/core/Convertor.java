/* Stand-in for LoadSir's Convertor (library not served): maps a result to the state to show; only
   passed (as null) to LoadSir.register. */
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public interface Convertor<T> {
    Class<? extends Callback> map(T t);
}
